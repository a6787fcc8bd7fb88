/*
 * Registers the mod's two structure types under the brisabex namespace, and each one exposes its
 * structure class's codec.
 */
package com.brisabex.world.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class NNTStructures {

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "brisabex");

    /**
     * The outer lambda is the registry supplier, and the inner one is the StructureType itself,
     * returning the codec that reads and writes this structure's settings.
     */
    public static final RegistryObject<StructureType<SmallCastleStructure>> SMALL_CASTLE =
            STRUCTURE_TYPES.register("small_castle", () -> () -> SmallCastleStructure.CODEC);

    public static final RegistryObject<StructureType<SacredTreeStructure>> SACRED_TREE_TYPE =
            STRUCTURE_TYPES.register("sacred_tree", () -> () -> SacredTreeStructure.CODEC);
}
