/*
 * Holds every ability instance in a static table keyed by id, plus each race's fixed slot list and
 * the NPC that grants each special ability. All of it is filled once in the static initializer.
 * getForSlot combines a race's slot list with the table and the player's unlocked specials to
 * choose the ability for a slot.
 */
package com.brisabex.ability;

import com.brisabex.ability.impl.ArkAbility;
import com.brisabex.ability.impl.BloodArmorAbility;
import com.brisabex.ability.impl.ChastieFolAbility;
import com.brisabex.ability.impl.DarkNebulaAbility;
import com.brisabex.ability.impl.DemonRegenAbility;
import com.brisabex.ability.impl.DivineGraceAbility;
import com.brisabex.ability.impl.EarthquakeAbility;
import com.brisabex.ability.impl.FairyFlightAbility;
import com.brisabex.ability.impl.FairyHealAbility;
import com.brisabex.ability.impl.FossilizationAbility;
import com.brisabex.ability.impl.FullCounterAbility;
import com.brisabex.ability.impl.GideonAbility;
import com.brisabex.ability.impl.HeavyStrikeAbility;
import com.brisabex.ability.impl.HolyArrowAbility;
import com.brisabex.ability.impl.HolyLightAbility;
import com.brisabex.ability.impl.HumanDeterminationAbility;
import com.brisabex.ability.impl.HypnosisAbility;
import com.brisabex.ability.impl.JitsuzoBunshinAbility;
import com.brisabex.ability.impl.LifeDrainAbility;
import com.brisabex.ability.impl.NatureWindAbility;
import com.brisabex.ability.impl.RapidGrowthAbility;
import com.brisabex.ability.impl.SacredBarrierAbility;
import com.brisabex.race.Race;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilityRegistry {

    /**
     * Keyed by Ability.id, so a second registration with the same id replaces the first.
     */
    private static final Map<String, Ability> ALL = new HashMap<>();
    /**
     * Slot lists differ in length: fairies get four, humans two and the other listed races three.
     */
    private static final Map<Race, List<String>> RACE_BASIC = new HashMap<>();

    /** Mapeia ID_especial -> NPC que concede a habilidade */
    public static final Map<String, String> SPECIAL_UNLOCK_NPC = new HashMap<>();

    static {
        register(new DarkNebulaAbility());
        register(new DemonRegenAbility());
        register(new FullCounterAbility());
        register(new NatureWindAbility());
        register(new FairyHealAbility());
        register(new ChastieFolAbility());
        register(new HeavyStrikeAbility());
        register(new EarthquakeAbility());
        register(new GideonAbility());
        register(new ArkAbility());
        register(new HolyLightAbility());
        register(new FossilizationAbility());
        register(new LifeDrainAbility());
        register(new HypnosisAbility());
        register(new BloodArmorAbility());
        register(new DivineGraceAbility());
        register(new HolyArrowAbility());
        register(new SacredBarrierAbility());
        register(new HumanDeterminationAbility());
        register(new RapidGrowthAbility());
        register(new FairyFlightAbility());
        register(new JitsuzoBunshinAbility());
        // Slots fixos por raça, na ordem dos slots
        RACE_BASIC.put(Race.DEMON,   List.of("dark_nebula",    "demon_regen",   "full_counter"));
        RACE_BASIC.put(Race.FAIRY,   List.of("nature_wind",   "fairy_heal",    "chastiefol", "fairy_flight"));
        RACE_BASIC.put(Race.GIANT,   List.of("heavy_strike",  "earthquake",    "gideon"));
        RACE_BASIC.put(Race.GODDESS, List.of("ark",           "holy_light",    "fossilization"));
        RACE_BASIC.put(Race.VAMPIRE, List.of("life_drain",    "hypnosis",      "blood_armor"));
        RACE_BASIC.put(Race.ANGEL,   List.of("divine_grace",  "holy_arrow",    "sacred_barrier"));
        // A race with no entry here falls back to an empty list in getBasicAbilities.
        RACE_BASIC.put(Race.HUMAN,   List.of("human_determination", "rapid_growth"));

        // Mapeamento: qual NPC desbloqueia cada habilidade especial
        SPECIAL_UNLOCK_NPC.put("fairy_flight",   "king");
        SPECIAL_UNLOCK_NPC.put("full_counter",   "meliodas");
        SPECIAL_UNLOCK_NPC.put("chastiefol",     "king");
        SPECIAL_UNLOCK_NPC.put("gideon",         "diane");
        SPECIAL_UNLOCK_NPC.put("fossilization",  "merlin");
        SPECIAL_UNLOCK_NPC.put("blood_armor",    "zeldris");
        SPECIAL_UNLOCK_NPC.put("sacred_barrier", "elizabeth");
    }

    private static void register(Ability a) {
        ALL.put(a.id, a);
    }

    public static Ability get(String id) {
        return ALL.get(id);
    }

    public static List<String> getBasicAbilities(Race race) {
        // An empty list for an absent race makes every getForSlot call for that race return null.
        return RACE_BASIC.getOrDefault(race, List.of());
    }

    /** Retorna a habilidade da raça no slot, ou null se não existe ou não pode usar. */
    public static Ability getForSlot(Race race, int slot, List<String> unlockedSpecials) {
        List<String> basic = getBasicAbilities(race);
        // An out-of-range slot, such as 3 for a giant, returns null instead of failing.
        if (slot >= basic.size()) return null;
        String id = basic.get(slot);
        Ability a = get(id);
        // Covers a slot id that has no registered ability.
        if (a == null) return null;
        // Habilidade especial exige desbloqueio
        if (a.isSpecial && !unlockedSpecials.contains(id)) return null;
        return a;
    }
}
