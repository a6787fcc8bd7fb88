/*
 * Holds one player's race, six stats, level, TP, experience, transformation, commandment,
 * suppression flag and unlocked ability ids, and caches a power level derived from the stats and
 * level. State changes go through race resets, clamped setters and TP-spending upgrade methods;
 * resetStatsToRace, setLevel and every upgrade method call recalculatePowerLevel afterwards.
 * saveToNBT and loadFromNBT write and read every field under the same fixed string keys, so a key
 * renamed in one must be renamed in the other. Upgrade prices come from getTpCostForStat, which
 * tiers the cost by the stat's current value and adds a bonus that grows with level.
 */
package com.brisabex.capability;

import com.brisabex.race.Race;
import com.brisabex.util.NNTConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class PlayerStats {

    private Race race;
    private boolean raceSelected;

    // Stats base del jugador
    private int str;
    private int agi;
    private int vit;
    private int mag;
    private int end;
    private int spi;

    private int level;
    /**
     * Training points spent by the upgrade methods; addTp never lets this drop below zero.
     */
    private int tp;
    private int experience;

    // Nivel de poder calculado a partir de las stats y el nivel
    private long powerLevel;

    // Transformación actual (id de transformación)
    private String currentTransformation;
    private boolean isTransformed;

    // Commandment
    private String commandment;

    // Control de poder
    private boolean powerSuppressed;

    // Lista de habilidades desbloqueadas
    private List<String> unlockedAbilities = new ArrayList<>();

    /**
     * The level is set to 1 before resetStatsToRace runs, because that call recalculates
     * powerLevel from the level, and an unset level of 0 would give a multiplier of 0.98 instead
     * of 1.0.
     */
    public PlayerStats() {
        this.race = Race.HUMAN;
        this.raceSelected = false;
        this.level = 1;
        this.tp = 0;
        this.experience = 0;
        this.powerLevel = 0;
        this.currentTransformation = "none";
        this.isTransformed = false;
        this.commandment = "none";
        this.powerSuppressed = false;
        resetStatsToRace(Race.HUMAN);
    }

    /**
     * Overwrites all six stats with the race's base values, discarding any earlier upgrades;
     * level, TP and experience are left unchanged.
     */
    public void resetStatsToRace(Race r) {
        this.str = r.baseStr;
        this.agi = r.baseAgi;
        this.vit = r.baseVit;
        this.mag = r.baseMag;
        this.end = r.baseEnd;
        this.spi = r.baseSpi;
        recalculatePowerLevel();
    }

    /**
     * Weights each stat and scales the sum by level. Example: all six stats at 10 give 10 ×
     * (1.5+1.2+1.3+2.0+1.1+1.4) = 85 at level 1, and 170 at level 51.
     */
    public void recalculatePowerLevel() {
        double baseStats = (str * 1.5) + (agi * 1.2) + (vit * 1.3)
                + (mag * 2.0) + (end * 1.1) + (spi * 1.4);
        // Each level above 1 adds 2%, so level 1 gives 1.0 and level 51 gives 2.0.
        double levelMultiplier = 1.0 + ((level - 1) * 0.02);
        // The cast drops the fractional part, so 85.9 is stored as 85.
        this.powerLevel = (long) (baseStats * levelMultiplier);
    }

    /**
     * The caller supplies the TP price here, unlike the Balanced variants below, which compute it
     * from the stat's own value.
     */
    @Deprecated
    public boolean upgradeStr(int tpCost) {
        // Both checks must pass or nothing changes and false is returned; the strict < lets the
        // stat reach MAX_STAT exactly and no further.
        if (tp >= tpCost && str < NNTConstants.MAX_STAT) { tp -= tpCost; str++; recalculatePowerLevel(); return true; }
        return false;
    }
    @Deprecated
    public boolean upgradeAgi(int tpCost) {
        if (tp >= tpCost && agi < NNTConstants.MAX_STAT) { tp -= tpCost; agi++; recalculatePowerLevel(); return true; }
        return false;
    }
    @Deprecated
    public boolean upgradeVit(int tpCost) {
        if (tp >= tpCost && vit < NNTConstants.MAX_STAT) { tp -= tpCost; vit++; recalculatePowerLevel(); return true; }
        return false;
    }
    @Deprecated
    public boolean upgradeMag(int tpCost) {
        if (tp >= tpCost && mag < NNTConstants.MAX_STAT) { tp -= tpCost; mag++; recalculatePowerLevel(); return true; }
        return false;
    }
    @Deprecated
    public boolean upgradeEnd(int tpCost) {
        if (tp >= tpCost && end < NNTConstants.MAX_STAT) { tp -= tpCost; end++; recalculatePowerLevel(); return true; }
        return false;
    }
    @Deprecated
    public boolean upgradeSpi(int tpCost) {
        if (tp >= tpCost && spi < NNTConstants.MAX_STAT) { tp -= tpCost; spi++; recalculatePowerLevel(); return true; }
        return false;
    }

    /**
     * Returns the live list, so a caller that edits it changes this player's abilities directly.
     */
    public List<String> getUnlockedAbilities() { return unlockedAbilities; }

    /**
     * An id already present is ignored, so the list never holds duplicates.
     */
    public void unlockAbility(String abilityId) {
        if (!unlockedAbilities.contains(abilityId)) unlockedAbilities.add(abilityId);
    }

    public boolean hasAbility(String abilityId) { return unlockedAbilities.contains(abilityId); }

    public void saveToNBT(CompoundTag tag) {
        tag.m_128359_("race", race.id);
        tag.m_128379_("raceSelected", raceSelected);
        tag.m_128405_("str", str);
        tag.m_128405_("agi", agi);
        tag.m_128405_("vit", vit);
        tag.m_128405_("mag", mag);
        tag.m_128405_("end", end);
        tag.m_128405_("spi", spi);
        tag.m_128405_("level", level);
        tag.m_128405_("tp", tp);
        tag.m_128405_("experience", experience);
        // powerLevel is stored as well, so a load restores the cached value as saved rather than
        // recomputing it.
        tag.m_128356_("powerLevel", powerLevel);
        tag.m_128359_("currentTransformation", currentTransformation);
        tag.m_128379_("isTransformed", isTransformed);
        tag.m_128359_("commandment", commandment);
        tag.m_128379_("powerSuppressed", powerSuppressed);
        ListTag abilityList = new ListTag();
        // Abilities are written in list order, and loadFromNBT rebuilds them in the same order.
        for (String ability : unlockedAbilities) abilityList.add(StringTag.m_129297_(ability));
        tag.m_128365_("unlockedAbilities", abilityList);
    }

    public void loadFromNBT(CompoundTag tag) {
        this.race = Race.fromId(tag.m_128461_("race"));
        this.raceSelected = tag.m_128471_("raceSelected");
        this.str = tag.m_128451_("str");
        this.agi = tag.m_128451_("agi");
        this.vit = tag.m_128451_("vit");
        this.mag = tag.m_128451_("mag");
        this.end = tag.m_128451_("end");
        this.spi = tag.m_128451_("spi");
        this.level = tag.m_128451_("level");
        this.tp = tag.m_128451_("tp");
        this.experience = tag.m_128451_("experience");
        this.powerLevel = tag.m_128454_("powerLevel");
        this.currentTransformation = tag.m_128461_("currentTransformation");
        this.isTransformed = tag.m_128471_("isTransformed");
        this.commandment = tag.m_128461_("commandment");
        this.powerSuppressed = tag.m_128471_("powerSuppressed");
        // A new list replaces the old one, so a reference obtained earlier from
        // getUnlockedAbilities no longer tracks this player's abilities.
        unlockedAbilities = new ArrayList<>();
        ListTag abilityList = tag.m_128437_("unlockedAbilities", 8);
        for (int i = 0; i < abilityList.size(); i++) {
            unlockedAbilities.add(abilityList.m_128778_(i));
        }
    }

    // ── Getters/Setters ──────────────────────────────────────────────────────
    public Race getRace() { return race; }
    /**
     * Picking a race marks it as selected and resets all six stats to that race's base values; the
     * level stays, and the power level is recalculated with it.
     */
    public void setRace(Race race) { this.race = race; this.raceSelected = true; resetStatsToRace(race); }
    public boolean isRaceSelected() { return raceSelected; }
    public int getStr() { return str; }
    public int getAgi() { return agi; }
    public int getVit() { return vit; }
    public int getMag() { return mag; }
    public int getEnd() { return end; }
    public int getSpi() { return spi; }
    public int getLevel() { return level; }
    public int getTp() { return tp; }
    /**
     * A negative amount can remove TP but is clamped at zero; for example, 10 TP plus -25 leaves
     * 0.
     */
    public void addTp(int amount) { this.tp = Math.max(0, this.tp + amount); }
    public long getPowerLevel() { return powerLevel; }
    public int getExperience() { return experience; }
    public void addExperience(int amount) { this.experience += amount; }
    public String getCurrentTransformation() { return currentTransformation; }
    public void setCurrentTransformation(String t) { this.currentTransformation = t; }
    public boolean isTransformed() { return isTransformed; }
    public void setTransformed(boolean t) { this.isTransformed = t; }
    public String getCommandment() { return commandment; }
    public void setCommandment(String c) { this.commandment = c; }
    public boolean isPowerSuppressed() { return powerSuppressed; }
    public void setPowerSuppressed(boolean s) { this.powerSuppressed = s; }

    // Setters directos con límites
    public void setLevel(int l) { this.level = Math.max(1, Math.min(l, NNTConstants.MAX_LEVEL)); recalculatePowerLevel(); }
    /**
     * Clamps to the range 1..MAX_STAT, so 0 becomes 1 and any value above the cap becomes
     * MAX_STAT.
     */
    public void setStr(int v)  { this.str  = Math.max(1, Math.min(v, NNTConstants.MAX_STAT)); }
    public void setAgi(int v)  { this.agi  = Math.max(1, Math.min(v, NNTConstants.MAX_STAT)); }
    public void setVit(int v)  { this.vit  = Math.max(1, Math.min(v, NNTConstants.MAX_STAT)); }
    public void setMag(int v)  { this.mag  = Math.max(1, Math.min(v, NNTConstants.MAX_STAT)); }
    public void setEnd(int v)  { this.end  = Math.max(1, Math.min(v, NNTConstants.MAX_STAT)); }
    public void setSpi(int v)  { this.spi  = Math.max(1, Math.min(v, NNTConstants.MAX_STAT)); }

    /**
     * Calcula el costo en TP para subir una stat desde su valor actual.
     *
     *   Stat hasta 100  → 5 TP
     *   Stat hasta 300  → 15 TP
     *   Stat hasta 600  → 40 TP
     *   Stat hasta 1000 → 100 TP
     *   Stat 1000+      → 300 TP
     *
     * Más un TP extra por cada 50 niveles del jugador.
     */
    public int getTpCostForStat(int currentStatValue) {
        // Each boundary is inclusive: a stat of 100 costs 5 before the bonus, while 101 costs 15.
        final int tier;
        if      (currentStatValue <= 100)  tier = 5;
        else if (currentStatValue <= 300)  tier = 15;
        else if (currentStatValue <= 600)  tier = 40;
        else if (currentStatValue <= 1000) tier = 100;
        else                               tier = 300;
        // Bonus por nivel global: +1 TP cada 50 niveles.
        int levelBonus = this.level / 50;
        // Integer division gives the bonus only at full multiples of 50: level 49 adds 0, level
        // 120 adds 2, so a stat of 250 at level 120 costs 15 + 2 = 17.
        return tier + levelBonus;
    }

    /** Versión sin parámetro — usa el STR como referencia. */
    public int getTpCostForStat() { return getTpCostForStat(this.str); }

    /**
     * The price is taken from the stat's value before the increment, so going from 100 to 101
     * costs 5, while the next step from 101 costs 15.
     */
    public boolean upgradeStrBalanced() {
        int cost = getTpCostForStat(this.str);
        if (tp >= cost && str < NNTConstants.MAX_STAT) { tp -= cost; str++; recalculatePowerLevel(); return true; }
        return false;
    }
    public boolean upgradeAgiBalanced() {
        int cost = getTpCostForStat(this.agi);
        if (tp >= cost && agi < NNTConstants.MAX_STAT) { tp -= cost; agi++; recalculatePowerLevel(); return true; }
        return false;
    }
    public boolean upgradeVitBalanced() {
        int cost = getTpCostForStat(this.vit);
        if (tp >= cost && vit < NNTConstants.MAX_STAT) { tp -= cost; vit++; recalculatePowerLevel(); return true; }
        return false;
    }
    public boolean upgradeMagBalanced() {
        int cost = getTpCostForStat(this.mag);
        if (tp >= cost && mag < NNTConstants.MAX_STAT) { tp -= cost; mag++; recalculatePowerLevel(); return true; }
        return false;
    }
    public boolean upgradeEndBalanced() {
        int cost = getTpCostForStat(this.end);
        if (tp >= cost && end < NNTConstants.MAX_STAT) { tp -= cost; end++; recalculatePowerLevel(); return true; }
        return false;
    }
    public boolean upgradeSpiBalanced() {
        int cost = getTpCostForStat(this.spi);
        if (tp >= cost && spi < NNTConstants.MAX_STAT) { tp -= cost; spi++; recalculatePowerLevel(); return true; }
        return false;
    }

    /**
     * These return the same price the matching Balanced upgrade would charge right now, so a
     * displayed price matches what is spent.
     */
    public int getUpgradeCostStr() { return getTpCostForStat(this.str); }
    public int getUpgradeCostAgi() { return getTpCostForStat(this.agi); }
    public int getUpgradeCostVit() { return getTpCostForStat(this.vit); }
    public int getUpgradeCostMag() { return getTpCostForStat(this.mag); }
    public int getUpgradeCostEnd() { return getTpCostForStat(this.end); }
    public int getUpgradeCostSpi() { return getTpCostForStat(this.spi); }
}
