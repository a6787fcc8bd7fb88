package com.brisabex.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Particle type registry for BrisaBex.
 * Register all custom particles here.
 */
public class NNTParticles {

    /**
     * The namespace "brisabex" prefixes every name below, e.g. "brisabex:fairy_transformation".
     * This register must be attached to the mod event bus before any RegistryObject here resolves.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "brisabex");

    // Lostvayne charge effect — light blue crystal shards
    public static final RegistryObject<SimpleParticleType> LOSTVAYNE_CHARGE =
            PARTICLE_TYPES.register("lostvayne_charge", () -> new SimpleParticleType(false));

    // Fairy transformation — green particles
    public static final RegistryObject<SimpleParticleType> FAIRY_TRANSFORMATION =
            PARTICLE_TYPES.register("fairy_transformation", () -> new SimpleParticleType(false));

    // Demon transformation — deep purple-to-bright-magenta particles
    public static final RegistryObject<SimpleParticleType> DEMON_TRANSFORMATION =
            PARTICLE_TYPES.register("demon_transformation", () -> new SimpleParticleType(false));

    // Angel transformation — pure white / bright gold particles
    public static final RegistryObject<SimpleParticleType> ANGEL_TRANSFORMATION =
            PARTICLE_TYPES.register("angel_transformation", () -> new SimpleParticleType(false));
}
