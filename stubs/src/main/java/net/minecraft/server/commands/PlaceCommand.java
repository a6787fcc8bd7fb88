// Stand-in for Minecraft 1.20.1's PlaceCommand: the `place structure <id>` part, as plain calls for the host's console.
package net.minecraft.server.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.serialization.JavaOps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistry;

public class PlaceCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("place").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("structure").then(Commands.m_82129_("id", StringArgumentType.greedyString()).executes(ctx -> {
                    CommandSourceStack source = ctx.getSource();
                    String id = StringArgumentType.getString(ctx, "id");
                    StructureType<?> type = structureType(new ResourceLocation(id))
                            .map(t -> ForgeRegistry.of(Registries.f_256938_).getValue(t)).orElse(null);
                    // Always uses the source's position, while the game's command takes an
                    // optional position.
                    Vec3 at = source.m_81371_();
                    BlockPos pos = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
                    if (type == null || !placeStructure(source.m_81372_(), type, pos)) {
                        source.m_81352_(Component.m_237113_("Failed to place structure " + id));
                        return 0;
                    }
                    source.m_288197_(() -> Component.m_237113_("Generated structure \"" + id + "\" at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), true);
                    return 1;
                }))));
    }

    /** The structure type named by data/<ns>/worldgen/structure/<path>.json, if that file is there. */
    public static Optional<ResourceLocation> structureType(ResourceLocation structureId) {
        // Reads the classpath only and keeps just the type, while the game looks the structure up
        // in its worldgen registry.
        String path = "/data/" + structureId.getNamespace() + "/worldgen/structure/" + structureId.getPath() + ".json";
        try (InputStream in = PlaceCommand.class.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonElement type = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("type");
            return type == null ? Optional.empty() : Optional.of(new ResourceLocation(type.getAsString()));
        } catch (IOException e) {
            return Optional.empty();
        }
    }

    /** Builds the structure from its type's codec and places it at pos; false if it found no place there. */
    public static boolean placeStructure(ServerLevel level, StructureType<?> type, BlockPos pos) {
        // Parses from an empty map, so only the codec's defaults apply; the game builds the
        // structure from every field of its json.
        Optional<? extends Structure> structure = type.codec().parse(JavaOps.INSTANCE, (Object) new HashMap<Object, Object>()).result();
        return structure.isPresent() && structure.get().place(level, pos);
    }
}
