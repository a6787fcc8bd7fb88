// Stand-in for Minecraft 1.20.1's StructureTemplateManager: loads data/<ns>/structures/<path>.nbt from the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    public StructureTemplate m_230359_(ResourceLocation id) {
        return templates.computeIfAbsent(id, StructureTemplateManager::load);
    }

    private static StructureTemplate load(ResourceLocation id) {
        StructureTemplate template = new StructureTemplate();
        String path = "/data/" + id.getNamespace() + "/structures/" + id.getPath() + ".nbt";
        try (InputStream in = StructureTemplateManager.class.getResourceAsStream(path)) {
            if (in != null) template.load(NbtIo.m_128939_(in));
        } catch (IOException e) {
            // unreadable template: stays empty (size 0), as the game leaves a broken one
        }
        return template;
    }
}
