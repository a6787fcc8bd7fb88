/*
 * Attaches one PlayerQuests to a capability holder and exposes it only for PLAYER_QUESTS_CAP
 * through a single LazyOptional. It saves and loads that object through a CompoundTag by
 * delegating to its save and load methods.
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

public class PlayerQuestsProvider implements ICapabilitySerializable<CompoundTag> {

    /**
     * The anonymous token identifies the capability by its generic type, PlayerQuests.
     */
    public static final Capability<PlayerQuests> PLAYER_QUESTS_CAP =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static final ResourceLocation ID =
            new ResourceLocation("brisabex", "player_quests");

    private final PlayerQuests quests = new PlayerQuests();
    /**
     * Every caller receives this same PlayerQuests instance.
     */
    private final LazyOptional<PlayerQuests> optional = LazyOptional.of(() -> quests);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Any other capability, on any side, gets an empty optional.
        return cap == PLAYER_QUESTS_CAP ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        quests.saveToNBT(tag);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Loading first clears active and completed quests, then rebuilds active ones from
        // registry copies. Ids the registry returns no copy for are dropped.
        quests.loadFromNBT(tag);
    }

    public void invalidate() {
        // Existing holders then see the optional as empty, and their invalidation listeners run.
        optional.invalidate();
    }
}
