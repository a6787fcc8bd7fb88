/*
 * Keeps castle placement data with a server level as SavedData, stored under the name
 * "brisabex_small_castle". It holds the castle origin positions, a list of pending spawn positions
 * and a flag for the spawn castle. getOrCreate returns the stored instance or builds an empty one.
 * The save method writes each position as X, Y and Z ints in two list tags, and the tag
 * constructor reads them back in the same order. The getters hand out the live lists, so callers
 * share this state directly.
 */
package com.brisabex.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class SmallCastleSavedData extends SavedData {
    /**
     * This name selects the saved entry; changing it makes existing worlds load an empty instance.
     */
    private static final String DATA_NAME = "brisabex_small_castle";

    // Lista de origens onde castelos foram colocados
    private final List<BlockPos> placements = new ArrayList<>();

    // Spawns pendentes
    private final List<BlockPos> pendingSpawns = new ArrayList<>();

    // Indica se o castelo do spawn já foi colocado
    private boolean spawnCastlePlaced = false;

    public SmallCastleSavedData() {}

    /**
     * Lists are read with tag type 10, compound entries, and rebuilt in stored order, so index 0
     * of placements stays the first position recorded.
     */
    public SmallCastleSavedData(CompoundTag tag) {
        this.spawnCastlePlaced = tag.m_128471_("SpawnCastlePlaced");

        ListTag list = tag.m_128437_("Placements", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            placements.add(new BlockPos(c.m_128451_("X"), c.m_128451_("Y"), c.m_128451_("Z")));
        }
        ListTag pending = tag.m_128437_("PendingSpawns", 10);
        for (int i = 0; i < pending.size(); i++) {
            CompoundTag c = pending.m_128728_(i);
            pendingSpawns.add(new BlockPos(c.m_128451_("X"), c.m_128451_("Y"), c.m_128451_("Z")));
        }
    }

    /**
     * The two constructor references act as the empty factory and the tag loader.
     */
    public static SmallCastleSavedData getOrCreate(ServerLevel level) {
        return level.m_8895_().m_164861_(SmallCastleSavedData::new,
                                          SmallCastleSavedData::new,
                                          DATA_NAME);
    }

    // Controle do castelo inicial
    public boolean isSpawnCastlePlaced() { return spawnCastlePlaced; }
    public void setSpawnCastlePlaced(boolean val) { this.spawnCastlePlaced = val; }

    public void addPlacement(BlockPos pos) {
        placements.add(pos);
    }

    /**
     * The live list is returned, so a caller that edits it changes what is saved.
     */
    public List<BlockPos> getPendingSpawns() {
        return pendingSpawns;
    }

    public void addPendingSpawn(BlockPos pos) {
        pendingSpawns.add(pos);
    }

    public void clearPendingSpawns() {
        pendingSpawns.clear();
    }

    /**
     * Distance is checked on X and Z only, and the comparison is inclusive. For example, radius 10
     * gives r2 100; a placement 6 and 8 blocks away gives 36 + 64 = 100, which counts as nearby.
     */
    public boolean hasNearby(BlockPos pos, int radius) {
        int r2 = radius * radius;
        for (BlockPos p : placements) {
            int dx = p.m_123341_() - pos.m_123341_();
            int dz = p.m_123343_() - pos.m_123343_();
            if (dx * dx + dz * dz <= r2) return true;
        }
        return false;
    }
    public BlockPos getSpawnCastleOrigin() {
        // The first recorded placement is treated as the spawn castle origin; with no placements,
        // null is returned.
        return placements.isEmpty() ? null : placements.get(0);
    }

    public java.util.List<BlockPos> getAllPlacements() { return placements; }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("SpawnCastlePlaced", spawnCastlePlaced);

        // Each position is written with the same X, Y and Z keys the tag constructor reads, in
        // list order.
        ListTag list = new ListTag();
        for (BlockPos p : placements) {
            CompoundTag c = new CompoundTag();
            c.m_128405_("X", p.m_123341_());
            c.m_128405_("Y", p.m_123342_());
            c.m_128405_("Z", p.m_123343_());
            list.add(c);
        }
        tag.m_128365_("Placements", list);

        ListTag pending = new ListTag();
        for (BlockPos p : pendingSpawns) {
            CompoundTag c = new CompoundTag();
            c.m_128405_("X", p.m_123341_());
            c.m_128405_("Y", p.m_123342_());
            c.m_128405_("Z", p.m_123343_());
            pending.add(c);
        }
        tag.m_128365_("PendingSpawns", pending);

        return tag;
    }
}
