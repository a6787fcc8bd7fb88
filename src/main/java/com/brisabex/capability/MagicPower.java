/*
 * Holds one player's MP pool: a current value kept between zero and a maximum, a charging flag,
 * and a suppression state that only changes what getVisibleMP reports. Spending goes through
 * consumeMP, which refuses when MP is short, or drainMP, which floors at zero. regenMP caps at the
 * maximum. Saving and loading use the same five keys, but loading assigns values without the
 * clamps the setters apply.
 */
package com.brisabex.capability;

import net.minecraft.nbt.CompoundTag;

/**
 * Capability que representa o Poder Mágico (MP) do jogador.
 */
public class MagicPower {

    private int currentMP;
    private int maxMP;
    private boolean isCharging;

    // Supressão de energia
    private boolean isSuppressed;
    /**
     * setSuppressed clamps this ratio into that range.
     */
    private float suppressionRatio; // 0.0 = bloqueio total, 1.0 = sem supressão

    /**
     * Starts full at 1000 of 1000, not charging and unsuppressed.
     */
    public MagicPower() {
        this.currentMP = 1000;
        this.maxMP = 1000;
        this.isCharging = false;
        this.isSuppressed = false;
        this.suppressionRatio = 1.0f;
    }

    // ─── Getters ─────────────────────────────────────────────────────────────

    public int getCurrentMP() { return currentMP; }
    public int getMaxMP() { return maxMP; }
    public boolean isCharging() { return isCharging; }
    public boolean isSuppressed() { return isSuppressed; }
    public float getSuppressionRatio() { return suppressionRatio; }

    /** Retorna o MP visível considerando supressão ativa */
    public int getVisibleMP() {
        // Suppression scales the maximum, not currentMP. With max 1000 and ratio 0.25 this reports
        // 250 however much MP remains.
        return isSuppressed ? (int) (maxMP * suppressionRatio) : maxMP;
    }

    // ─── Setters ─────────────────────────────────────────────────────────────

    public void setCurrentMP(int mp) {
        // Clamps into 0..maxMP, so 1500 with a max of 1000 stores 1000, and -5 stores 0.
        this.currentMP = Math.max(0, Math.min(mp, maxMP));
    }

    public void setMaxMP(int max) {
        // The floor of 1 keeps the divisor in getPercentage positive. Current MP is lowered to fit
        // a smaller max but never raised.
        this.maxMP = Math.max(1, max);
        if (this.currentMP > this.maxMP) this.currentMP = this.maxMP;
    }

    public void setCharging(boolean charging) { this.isCharging = charging; }
    public void setSuppressed(boolean suppressed, float ratio) {
        this.isSuppressed = suppressed;
        this.suppressionRatio = Math.max(0.0f, Math.min(1.0f, ratio));
    }

    // ─── Lógica ──────────────────────────────────────────────────────────────

    /**
     * Consome MP para uma habilidade.
     * @return true se houver MP suficiente, false caso contrário
     */
    public boolean consumeMP(int amount) {
        // All or nothing: with 30 MP, a request for 50 changes nothing and returns false.
        if (currentMP >= amount) {
            currentMP -= amount;
            return true;
        }
        return false;
    }

    public void regenMP(int amount) {
        // Caps at maxMP, so 990 + 50 with a max of 1000 gives 1000.
        this.currentMP = Math.min(currentMP + amount, maxMP);
    }

    /**
     * Drena um valor arbitrário de MP sem lançar exceção.
     */
    public void drainMP(int amount) {
        // Unlike consumeMP this never refuses, so draining 300 from 120 leaves 0.
        this.currentMP = Math.max(0, this.currentMP - amount);
    }

    public float getPercentage() {
        // maxMP can be 0 only after loadFromNBT, since the constructor sets 1000 and setMaxMP
        // floors at 1.
        if (maxMP == 0) return 0;
        return (float) currentMP / (float) maxMP;
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────

    public void saveToNBT(CompoundTag tag) {
        tag.m_128405_("currentMP", currentMP);
        tag.m_128405_("maxMP", maxMP);
        tag.m_128379_("isCharging", isCharging);
        tag.m_128379_("isSuppressed", isSuppressed);
        tag.m_128350_("suppressionRatio", suppressionRatio);
    }

    public void loadFromNBT(CompoundTag tag) {
        // Assigns each value directly, so stored values skip the setter clamps; the keys must
        // match saveToNBT.
        this.currentMP = tag.m_128451_("currentMP");
        this.maxMP = tag.m_128451_("maxMP");
        this.isCharging = tag.m_128471_("isCharging");
        this.isSuppressed = tag.m_128471_("isSuppressed");
        this.suppressionRatio = tag.m_128457_("suppressionRatio");
    }
}
