// Stand-in for Minecraft 1.20.1's SavedData: only the members this mod calls or overrides.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag m_7176_(CompoundTag tag);

    public void m_77762_() {
        setDirty(true);
    }

    /** Plumbing: marks or clears the unsaved-changes flag. */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
