/*
 * Stores one record per level under DATA_NAME: whether the Boar Hat was placed, whether the king
 * was spawned, and the structure origin. getOrCreate gives both constructors to m_164861_: the
 * no-arg one for a new record, and the CompoundTag one to read back the keys m_7176_ writes. The
 * setters only assign, so callers call m_77762_ after changing values, as the login handler does.
 */
package com.brisabex.event;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class BoarHatSavedData extends SavedData {

    private static final String DATA_NAME = "brisabex_boar_hat";

    private boolean placed       = false;
    private boolean kingSpawned  = false;
    private int     originX = 0, originY = 0, originZ = 0;

    public BoarHatSavedData() {}

    /**
     * These key names must match the ones written in m_7176_, or saved values will not come back
     * on load.
     */
    public BoarHatSavedData(CompoundTag tag) {
        placed       = tag.m_128471_("Placed");
        kingSpawned  = tag.m_128471_("KingSpawned");
        originX      = tag.m_128451_("OriginX");
        originY      = tag.m_128451_("OriginY");
        originZ      = tag.m_128451_("OriginZ");
    }

    public static BoarHatSavedData getOrCreate(ServerLevel level) {
        return level.m_8895_().m_164861_(
                BoarHatSavedData::new,
                BoarHatSavedData::new,
                DATA_NAME
        );
    }

    public boolean isPlaced()                 { return placed; }
    public boolean isKingSpawned()            { return kingSpawned; }

    public void setPlaced(boolean placed)               { this.placed = placed; }
    public void setKingSpawned(boolean kingSpawned)     { this.kingSpawned = kingSpawned; }

    public void    setOrigin(BlockPos pos) {
        originX = pos.m_123341_(); originY = pos.m_123342_(); originZ = pos.m_123343_();
    }

    /**
     * This returns (0,0,0) until setOrigin runs. The login handler returns early when placement
     * fails, so it reads the origin only after it has been set.
     */
    public BlockPos getOrigin() {
        return new BlockPos(originX, originY, originZ);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Placed",      placed);
        tag.m_128379_("KingSpawned", kingSpawned);
        tag.m_128405_("OriginX", originX);
        tag.m_128405_("OriginY", originY);
        tag.m_128405_("OriginZ", originZ);
        return tag;
    }
}
