// Stand-in for Minecraft 1.20.1's EntityRenderers: the registered providers (last one wins), plus plumbing to build them.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderers {
    /** Plumbing: the provider registered for each entity type. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    /** Plumbing: the player renderers last built, by skin model name. */
    public static final Map<String, EntityRenderer<? extends Player>> PLAYERS = new LinkedHashMap<>();

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Plumbing: builds one renderer per registered type, as the client does when it loads its resources. */
    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }

    /** Plumbing: the player renderers by skin model name ("default" and "slim"). */
    public static Map<String, EntityRenderer<? extends Player>> createPlayerRenderers(EntityRendererProvider.Context context) {
        PLAYERS.clear();
        PLAYERS.put("default", new PlayerRenderer(context, false));
        PLAYERS.put("slim", new PlayerRenderer(context, true));
        return PLAYERS;
    }
}
