/*
 * Holds one PlayerStats per provider and exposes it as a Forge capability: getCapability hands it
 * out only for PLAYER_STATS_CAP, serializeNBT and deserializeNBT copy it to and from a
 * CompoundTag, and invalidate empties the LazyOptional handed out.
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

public class PlayerStatsProvider implements ICapabilitySerializable<CompoundTag> {

    public static final Capability<PlayerStats> PLAYER_STATS_CAP =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static final ResourceLocation ID =
            new ResourceLocation("brisabex", "player_stats");

    private final PlayerStats stats = new PlayerStats();
    /**
     * Every lookup gets this same LazyOptional, so one invalidate call cuts off all of them at
     * once.
     */
    private final LazyOptional<PlayerStats> optional = LazyOptional.of(() -> stats);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Any other capability gets an empty optional; cast only retypes the same optional to the
        // caller's T.
        return cap == PLAYER_STATS_CAP ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        stats.saveToNBT(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        stats.loadFromNBT(tag);
    }

    public void invalidate() {
        optional.invalidate();
    }
}
