/*
 * Attaches one MagicPower to a capability holder and exposes it through a single LazyOptional,
 * answering only for MAGIC_POWER_CAP. Serialization delegates to MagicPower's save and load
 * methods using a fresh CompoundTag.
 */
package com.brisabex.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class MagicPowerProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * The anonymous token identifies the capability by its generic type, MagicPower.
     */
    public static final Capability<MagicPower> MAGIC_POWER_CAP =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static final ResourceLocation ID =
            new ResourceLocation("brisabex", "magic_power");

    private final MagicPower magicPower = new MagicPower();
    /**
     * The optional always supplies the same field, so every caller shares one MagicPower per
     * provider.
     */
    private final LazyOptional<MagicPower> optional = LazyOptional.of(() -> magicPower);

    public static void register() {
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Any other capability, on any side, gets an empty optional.
        return cap == MAGIC_POWER_CAP ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        magicPower.saveToNBT(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        magicPower.loadFromNBT(tag);
    }

    public void invalidate() {
        // Existing holders of the optional then see it as empty, and their invalidation listeners
        // run.
        optional.invalidate();
    }
}
