// Stand-in for Minecraft 1.20.1's Items: the vanilla items this mod uses, each registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));

    /**
     * The food items are plain items with no food properties here, while in the game they can be
     * eaten.
     */
    public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42410_ = register("apple", new Item(new Item.Properties()));
    public static final Item f_42575_ = register("melon_slice", new Item(new Item.Properties()));
    public static final Item f_42780_ = register("sweet_berries", new Item(new Item.Properties()));

    public static final Item f_42413_ = register("coal", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42534_ = register("lapis_lazuli", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_151050_ = register("raw_iron", new Item(new Item.Properties()));
    public static final Item f_151051_ = register("raw_copper", new Item(new Item.Properties()));
    public static final Item f_151053_ = register("raw_gold", new Item(new Item.Properties()));

    /**
     * Bow, arrow, firework rocket and shield are plain items that carry only durability, while the
     * game gives each its own item class with its use behaviour.
     */
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41503_(384)));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
    public static final Item f_42688_ = register("firework_rocket", new Item(new Item.Properties()));
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties().m_41503_(336)));

    public static final Item f_42425_ = register("stone_sword", new SwordItem(Tiers.STONE, 3, -2.4F, new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));

    public static final Item f_42407_ = register("leather_helmet", armor(EquipmentSlot.HEAD, 1, 5));
    public static final Item f_42408_ = register("leather_chestplate", armor(EquipmentSlot.CHEST, 3, 5));
    public static final Item f_42462_ = register("leather_leggings", armor(EquipmentSlot.LEGS, 2, 5));
    public static final Item f_42463_ = register("leather_boots", armor(EquipmentSlot.FEET, 1, 5));
    public static final Item f_42468_ = register("iron_helmet", armor(EquipmentSlot.HEAD, 2, 15));
    public static final Item f_42469_ = register("iron_chestplate", armor(EquipmentSlot.CHEST, 6, 15));
    public static final Item f_42470_ = register("iron_leggings", armor(EquipmentSlot.LEGS, 5, 15));
    public static final Item f_42471_ = register("iron_boots", armor(EquipmentSlot.FEET, 2, 15));
    public static final Item f_42472_ = register("diamond_helmet", armor(EquipmentSlot.HEAD, 3, 33));
    public static final Item f_42473_ = register("diamond_chestplate", armor(EquipmentSlot.CHEST, 8, 33));
    public static final Item f_42474_ = register("diamond_leggings", armor(EquipmentSlot.LEGS, 6, 33));
    public static final Item f_42475_ = register("diamond_boots", armor(EquipmentSlot.FEET, 3, 33));

    /** Armor durability is the material's multiplier times the slot's base (11, 16, 15, 13). */
    private static Item armor(EquipmentSlot slot, int defense, int durabilityMultiplier) {
        int base = switch (slot) {
            case HEAD -> 11;
            case CHEST -> 16;
            case LEGS -> 15;
            default -> 13;
        };
        return new ArmorItem(slot, defense, new Item.Properties().m_41503_(base * durabilityMultiplier));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
