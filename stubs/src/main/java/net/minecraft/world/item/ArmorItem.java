// Stand-in for Minecraft 1.20.1's ArmorItem: a piece of armor for one slot with its defense points.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    public ArmorItem(EquipmentSlot slot, int defense, Properties properties) {
        super(properties);
        this.slot = slot;
        this.defense = defense;
    }

    public EquipmentSlot m_40402_() {
        return slot;
    }

    public int m_40404_() {
        return defense;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        if (slot != this.slot) return ImmutableMultimap.of();
        UUID id = UUID.nameUUIDFromBytes(("armor:" + slot).getBytes());
        // Only armor points are given, while Minecraft's armor also adds toughness and, for some
        // materials, knockback resistance.
        return ImmutableMultimap.of(Attributes.f_22284_,
                new AttributeModifier(id, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
    }
}
