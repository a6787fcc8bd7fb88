// Stand-in for Minecraft 1.20.1's MobEffects: the effects this mod names.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed", true, false);
    public static final MobEffect f_19597_ = new MobEffect("slowness", false, false);
    public static final MobEffect f_19600_ = new MobEffect("strength", true, false);
    public static final MobEffect f_19601_ = new MobEffect("instant_health", true, true);
    public static final MobEffect f_19603_ = new MobEffect("jump_boost", true, false);
    public static final MobEffect f_19604_ = new MobEffect("nausea", false, false);
    public static final MobEffect f_19605_ = new MobEffect("regeneration", true, false);
    public static final MobEffect f_19606_ = new MobEffect("resistance", true, false);
    public static final MobEffect f_19607_ = new MobEffect("fire_resistance", true, false);
    public static final MobEffect f_19610_ = new MobEffect("blindness", false, false);
    public static final MobEffect f_19611_ = new MobEffect("night_vision", true, false);
    public static final MobEffect f_19613_ = new MobEffect("weakness", false, false);
    public static final MobEffect f_19614_ = new MobEffect("poison", false, false);
    public static final MobEffect f_19615_ = new MobEffect("wither", false, false);
    public static final MobEffect f_19617_ = new MobEffect("absorption", true, false);
    /**
     * Glowing is marked not beneficial here, while vanilla gives it the neutral category.
     */
    public static final MobEffect f_19619_ = new MobEffect("glowing", false, false);
    public static final MobEffect f_19591_ = new MobEffect("slow_falling", true, false);
    public static final MobEffect f_216964_ = new MobEffect("darkness", false, false);

    /** Plumbing: the effect saved under this id, or null. */
    public static MobEffect byId(String id) { return MobEffect.BY_ID.get(id); }
}
