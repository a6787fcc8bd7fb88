/*
 * Sorts a living entity into one of eight fixed Race values, each with two RGB colors and an icon
 * string, without changing any entity data. A static map filled once at class load pairs entity
 * classes with races. getRace tries four checks in order and stops at the first that matches: the
 * entity's exact runtime class, then any mapped supertype, then the mod's package text in the
 * class name, and finally UNKNOWN.
 */
package com.brisabex.client.hud;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.GlowSquid;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Parrot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.PolarBear;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.TropicalFish;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.frog.Tadpole;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;

/**
 * Maps living entities to a combat race with a color pair and an icon.
 * This is a LOCAL, client-side classification — it does NOT write to any capability.
 */
public class MobRaceRegistry {

    /**
     * Declaration order fixes each constant's ordinal() and its position in values(), so
     * reordering changes both for any code that reads them.
     */
    public enum Race {
        /**
         * Colors are plain 0xRRGGBB ints with no alpha byte, so 0xFF2200 splits into red 0xFF,
         * green 0x22 and blue 0x00.
         */
        DEMON  (0xFF2200, 0xFF6644, "★"),
        FAIRY  (0xFF69B4, 0xFFB6C1, "✦"),
        GIANT  (0xA0522D, 0xD2691E, "⬡"),
        GODDESS(0xFFD700, 0xFFFACD, "☆"),
        HUMAN  (0x4488FF, 0x99BBFF, "◈"),
        ANIMAL (0x44BB44, 0xAAFFAA, "♦"),
        UNDEAD (0x9900CC, 0xCC66FF, "☠"),
        /**
         * UNKNOWN is the last fallback in getRace, which keeps its result non-null for any
         * non-null entity.
         */
        UNKNOWN(0x2299FF, 0x88CCFF, "◆");

        /**
         * The fields are public final and set once in the constructor, so every caller reads the
         * same fixed values directly.
         */
        public final int primaryColor;
        public final int secondaryColor;
        public final String icon;

        Race(int primary, int secondary, String icon) {
            this.primaryColor   = primary;
            this.secondaryColor = secondary;
            this.icon           = icon;
        }
    }

    /**
     * Keys are Class objects, so a lookup matches on the entity's runtime type rather than its
     * registry name. The map is private, filled only by the static block below and read only by
     * getRace.
     */
    private static final Map<Class<? extends LivingEntity>, Race> RACE_MAP = new HashMap<>();

    static {
        // ── Passive / neutral mobs ─────────────────────────────────────────
        RACE_MAP.put(Pig.class,           Race.ANIMAL);
        // Each put replaces any earlier value for the same key, so if a class is listed twice the
        // last entry wins.
        RACE_MAP.put(Cow.class,           Race.ANIMAL);
        RACE_MAP.put(Sheep.class,         Race.ANIMAL);
        RACE_MAP.put(Chicken.class,       Race.ANIMAL);
        RACE_MAP.put(Wolf.class,          Race.ANIMAL);
        RACE_MAP.put(Cat.class,           Race.ANIMAL);
        RACE_MAP.put(Rabbit.class,        Race.ANIMAL);
        RACE_MAP.put(Fox.class,           Race.ANIMAL);
        RACE_MAP.put(Bee.class,           Race.ANIMAL);
        RACE_MAP.put(Panda.class,         Race.ANIMAL);
        RACE_MAP.put(PolarBear.class,     Race.ANIMAL);
        RACE_MAP.put(Turtle.class,        Race.ANIMAL);
        RACE_MAP.put(Squid.class,         Race.ANIMAL);
        RACE_MAP.put(GlowSquid.class,     Race.ANIMAL);
        RACE_MAP.put(Dolphin.class,       Race.ANIMAL);
        RACE_MAP.put(Cod.class,           Race.ANIMAL);
        RACE_MAP.put(Salmon.class,        Race.ANIMAL);
        RACE_MAP.put(TropicalFish.class,  Race.ANIMAL);
        RACE_MAP.put(Pufferfish.class,    Race.ANIMAL);
        RACE_MAP.put(Axolotl.class,       Race.ANIMAL);
        RACE_MAP.put(Frog.class,          Race.ANIMAL);
        RACE_MAP.put(Tadpole.class,       Race.ANIMAL);
        RACE_MAP.put(Llama.class,         Race.ANIMAL);
        RACE_MAP.put(Parrot.class,        Race.ANIMAL);
        RACE_MAP.put(Ocelot.class,        Race.ANIMAL);
        RACE_MAP.put(MushroomCow.class,   Race.ANIMAL);
        RACE_MAP.put(Goat.class,          Race.ANIMAL);
        // Strider comes from the monster package but is grouped with ANIMAL, because the map looks
        // only at the class object and not its package.
        RACE_MAP.put(Strider.class,       Race.ANIMAL);
        RACE_MAP.put(Sniffer.class,       Race.ANIMAL);
        RACE_MAP.put(Horse.class,         Race.ANIMAL);
        RACE_MAP.put(Donkey.class,        Race.ANIMAL);
        RACE_MAP.put(Mule.class,          Race.ANIMAL);
        RACE_MAP.put(Llama.class,         Race.ANIMAL);

        // ── Hostile / undead ───────────────────────────────────────────────
        RACE_MAP.put(Zombie.class,        Race.UNDEAD);
        // ZombieVillager, Drowned and Husk are listed as their own keys even though they extend
        // Zombie. The exact lookup in getRace finds them first, so the supertype scan never has to
        // pick among several matching keys for them.
        RACE_MAP.put(ZombieVillager.class,Race.UNDEAD);
        RACE_MAP.put(Skeleton.class,      Race.UNDEAD);
        RACE_MAP.put(WitherSkeleton.class,Race.UNDEAD);
        RACE_MAP.put(Stray.class,         Race.UNDEAD);
        RACE_MAP.put(Drowned.class,       Race.UNDEAD);
        RACE_MAP.put(Husk.class,          Race.UNDEAD);
        RACE_MAP.put(Phantom.class,       Race.UNDEAD);
        RACE_MAP.put(WitherBoss.class,    Race.UNDEAD);
        RACE_MAP.put(Zoglin.class,        Race.UNDEAD);
        RACE_MAP.put(ZombifiedPiglin.class, Race.UNDEAD);
        // SkeletonHorse and ZombieHorse are separate keys, so the exact lookup returns UNDEAD for
        // them rather than the ANIMAL given to Horse.
        RACE_MAP.put(SkeletonHorse.class, Race.UNDEAD);
        RACE_MAP.put(ZombieHorse.class,   Race.UNDEAD);

        // ── Demon / hellish ────────────────────────────────────────────────
        RACE_MAP.put(Blaze.class,         Race.DEMON);
        RACE_MAP.put(Ghast.class,         Race.DEMON);
        RACE_MAP.put(MagmaCube.class,     Race.DEMON);
        RACE_MAP.put(Hoglin.class,        Race.DEMON);
        RACE_MAP.put(Piglin.class,        Race.DEMON);
        RACE_MAP.put(PiglinBrute.class,   Race.DEMON);
        // EnderDragon and Warden fall under DEMON beside the Nether mobs; this map alone decides
        // the grouping.
        RACE_MAP.put(EnderDragon.class,   Race.DEMON);
        RACE_MAP.put(Warden.class,        Race.DEMON);
    }

    /**
     * Returns the Race for a given living entity.
     * HUMAN for this mod's own entities, otherwise UNKNOWN if no mapping found — never returns null.
     */
    public static Race getRace(LivingEntity entity) {
        // Exact class match
        Class<?> clazz = entity.getClass();
        // This single hash lookup covers every class put in the static block. A null entity has
        // already failed one line earlier with a NullPointerException from getClass.
        Race race = RACE_MAP.get(clazz);
        if (race != null) return race;

        // Check superclasses / interfaces
        for (Map.Entry<Class<? extends LivingEntity>, Race> entry : RACE_MAP.entrySet()) {
            // isAssignableFrom is true when the key is the class itself or one of its superclasses
            // or interfaces. For example, an unmapped class extending Zombie matches the Zombie
            // key and gets UNDEAD. HashMap iteration order is not specified, so if several keys
            // are supertypes of the same class, this code does not fix which one is found first.
            if (entry.getKey().isAssignableFrom(clazz)) {
                // The first match ends the scan, so an unmapped class costs at most one pass over
                // all entries per call.
                return entry.getValue();
            }
        }

        // Modded entity heuristics
        if (clazz.getName().contains("brisabex")) return Race.HUMAN;

        // This line runs only when neither the map nor the name check matched. Because the name
        // check runs after the supertype scan, a class whose name contains the mod text but
        // extends a mapped class still gets the mapped race, never HUMAN.
        return Race.UNKNOWN;
    }
}
