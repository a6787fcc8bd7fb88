/*
 * Defines a weapon item that gets its strength from two fixed main-hand attribute modifiers, and
 * adds a static damage hook that raises its hits by ten percent when the wielder's stats
 * capability reports Race.GIANT. The game queries getAttributeModifiers per slot. onLivingHurt
 * runs for every hurt living entity and filters itself down to attackers holding this item. On the
 * GeckoLib side, a per-item animatable cache is paired with a GideonItemRenderer that is built
 * lazily and handed out through initializeClient.
 */
package com.brisabex.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.brisabex.capability.PlayerStatsProvider;
import com.brisabex.client.renderer.item.GideonItemRenderer;
import com.brisabex.race.Race;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

@Mod.EventBusSubscriber
public class GideonItem extends Item implements GeoItem {

    /**
     * Fixed UUIDs give the returned modifiers the same identity on every call rather than a new
     * one per query.
     */
    private static final UUID DAMAGE_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID SPEED_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");

    private static final double BASE_DAMAGE_BONUS = 11.0; // total 12 attack damage (player base 1 + 11)
    private static final double ATTACK_SPEED_BONUS = -3.2; // total 0.8 attacks/sec

    /**
     * Applied as a plain multiply in onLivingHurt: a 12-point hit becomes 12 * 1.10 = 13.2.
     */
    private static final float GIANT_DAMAGE_MULTIPLIER = 1.10F;

    /**
     * Created once per item object and returned by getAnimatableInstanceCache; the registry holds
     * a single GideonItem, so every stack of it shares this cache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public GideonItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41503_(2031) // durability
        );
    }

    /**
     * Builds a fresh immutable multimap on each main-hand query with two ADDITION modifiers,
     * BASE_DAMAGE_BONUS on f_22281_ and ATTACK_SPEED_BONUS on f_22283_. Every other slot falls
     * through to the Item default, so the bonuses count only in the main hand.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.put(Attributes.f_22281_,
                    new AttributeModifier(DAMAGE_UUID, "Gideon attack damage", BASE_DAMAGE_BONUS, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_,
                    new AttributeModifier(SPEED_UUID, "Gideon attack speed", ATTACK_SPEED_BONUS, AttributeModifier.Operation.ADDITION));
            return builder.build();
        }
        return super.getAttributeModifiers(slot, stack);
    }

    /**
     * Runs for every LivingHurtEvent and returns early unless the source's m_7639_ entity is a
     * LivingEntity whose m_21205_ stack holds a GideonItem. The multiplier then applies only if
     * that entity carries the stats capability with race GIANT, so attackers without the
     * capability deal unchanged damage.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity)) return;
        LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();

        ItemStack heldItem = attacker.m_21205_();
        if (!(heldItem.m_41720_() instanceof GideonItem)) return;

        attacker.getCapability(PlayerStatsProvider.PLAYER_STATS_CAP).ifPresent(stats -> {
            if (stats.getRace() == Race.GIANT) {
                // Scales whatever amount the event holds at this point, so changes made by
                // listeners that ran earlier are multiplied too; for example, 10 becomes 11.0.
                float originalDamage = event.getAmount();
                float boostedDamage = originalDamage * GIANT_DAMAGE_MULTIPLIER;
                event.setAmount(boostedDamage);
            }
        });
    }

    /**
     * Appends five entries in a fixed order, with the m_237119_ entry between the owner line and
     * the description. The stack, level and flag are not read, so every stack shows the same
     * lines.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("brisabex.item.gideon.sacred_treasure").m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("brisabex.item.gideon.owner").m_130940_(ChatFormatting.LIGHT_PURPLE));
        tooltip.add(Component.m_237119_());
        tooltip.add(Component.m_237115_("brisabex.item.gideon.desc").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("brisabex.item.gideon.giant_bonus").m_130940_(ChatFormatting.GREEN));
    }

    /**
     * No controllers are registered, so the cache has no animations to drive for this item.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {}

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private GideonItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and reused afterwards, so it is only
                // constructed on a side that asks for it.
                if (renderer == null) {
                    renderer = new GideonItemRenderer();
                }
                return renderer;
            }
        });
    }
}
