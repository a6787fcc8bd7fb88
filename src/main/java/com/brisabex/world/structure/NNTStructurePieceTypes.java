/*
 * Registers the mod's two structure piece types under the brisabex namespace. Each type is a
 * constructor reference that rebuilds a saved piece from its serialization context and tag. The
 * piece constructors call get on these entries, so registration must have run before any piece is
 * built.
 */
package com.brisabex.world.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class NNTStructurePieceTypes {

    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECE_TYPES =
            DeferredRegister.create(Registries.f_256786_, "brisabex");

    public static final RegistryObject<StructurePieceType> SMALL_CASTLE_PIECE =
            STRUCTURE_PIECE_TYPES.register("small_castle_piece",
                    () -> SmallCastlePiece::new);

    public static final RegistryObject<StructurePieceType> SACRED_TREE_PIECE =
            STRUCTURE_PIECE_TYPES.register("sacred_tree_piece",
                    () -> SacredTreePiece::new);
}
