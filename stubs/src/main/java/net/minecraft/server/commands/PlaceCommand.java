// Stand-in for Minecraft 1.20.1's PlaceCommand: the `place structure <id>` part, as plain calls for the host's console.
package net.minecraft.server.commands;

import com.mojang.serialization.JavaOps;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public class PlaceCommand {
    private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]+)\"");

    /** The structure type named by data/<ns>/worldgen/structure/<path>.json, if that file is there. */
    public static Optional<ResourceLocation> structureType(ResourceLocation structureId) {
        String path = "/data/" + structureId.getNamespace() + "/worldgen/structure/" + structureId.getPath() + ".json";
        try (InputStream in = PlaceCommand.class.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            Matcher m = TYPE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return m.find() ? Optional.of(new ResourceLocation(m.group(1))) : Optional.empty();
        } catch (IOException e) {
            return Optional.empty();
        }
    }

    /** Builds the structure from its type's codec and places it at pos; false if it found no place there. */
    public static boolean placeStructure(ServerLevel level, StructureType<?> type, BlockPos pos) {
        Optional<? extends Structure> structure = type.codec().parse(JavaOps.INSTANCE, (Object) new HashMap<Object, Object>()).result();
        return structure.isPresent() && structure.get().place(level, pos);
    }
}
