// Stand-in for Minecraft 1.20.1's Structure: only the members this mod calls or overrides, plus placing it in a level.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    /** The shared settings (biomes, step, terrain adaptation) are not modelled: the flat world has one biome. */
    private static final MapCodec<StructureSettings> SETTINGS_CODEC = new MapCodec<>() {
        @Override
        public <T> DataResult<StructureSettings> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(new StructureSettings());
        }

        @Override
        public <T> DataResult<Map<T, T>> encode(StructureSettings value, DynamicOps<T> ops, Map<T, T> out) {
            return DataResult.success(out);
        }
    };

    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return SETTINGS_CODEC.forGetter(s -> s.settings);
    }

    public abstract StructureType<?> m_213658_();

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    /**
     * Plumbing (what /place structure does): finds the generation point for the chunk at pos, builds the pieces
     * and lets each piece place itself. Returns false if the structure found no place there.
     */
    public boolean place(ServerLevel level, BlockPos pos) {
        ChunkPos chunkPos = new ChunkPos(pos);
        ChunkGenerator generator = new ChunkGenerator(level);
        RandomSource random = level.m_213780_();
        GenerationContext context = new GenerationContext(generator, new RandomState(0L),
                level.m_215082_(), chunkPos, level);
        Optional<GenerationStub> stub = m_214086_(context);
        if (stub.isEmpty()) return false;
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.get().generator().accept(builder);
        StructureManager manager = new StructureManager(level);
        for (StructurePiece piece : builder.pieces()) {
            piece.m_213694_(level, manager, generator, random, piece.getBoundingBox(), chunkPos, stub.get().position());
        }
        return true;
    }

    public static class StructureSettings {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_,
                                    StructureTemplateManager f_226625_, ChunkPos f_226628_,
                                    LevelHeightAccessor f_226629_) {
    }
}
