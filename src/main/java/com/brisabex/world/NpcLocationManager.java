package com.brisabex.world;

import com.brisabex.entity.NNTEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.Vec3;

/**
 * Maps NPC keys to their entity types, display names, location hints and
 * accent colours.
 */
public class NpcLocationManager {

    /** All NPC keys. */
    public static final String[] NPC_KEYS = {
            "meliodas", "king", "ban", "escanor", "merlin", "gowther", "hawk", "diane"
    };

    /**
     * Returns the EntityType for this NPC key, or null if the key is unknown.
     */
    public static EntityType<?> getEntityType(String npcKey) {
        // Switching on a null String throws NullPointerException here and in the other lookups.
        // Every entry in NPC_KEYS needs a case; a missing one makes findNpc return null for that
        // key.
        return switch (npcKey) {
            case "meliodas" -> NNTEntities.MELIODAS.get();
            case "king"     -> NNTEntities.KING.get();
            case "ban"      -> NNTEntities.BAN.get();
            case "escanor"  -> NNTEntities.ESCANOR.get();
            case "merlin"   -> NNTEntities.MERLIN.get();
            case "gowther"  -> NNTEntities.GOWTHER.get();
            case "hawk"     -> NNTEntities.HAWK.get();
            case "diane"    -> NNTEntities.DIANE.get();
            default         -> null;
        };
    }

    /**
     * Returns the display name of the NPC, or the key itself if unknown.
     */
    public static String getDisplayName(String npcKey) {
        return switch (npcKey) {
            case "meliodas" -> "Meliodas";
            case "king"     -> "King";
            case "ban"      -> "Ban";
            case "escanor"  -> "Escanor";
            case "merlin"   -> "Merlin";
            case "gowther"  -> "Gowther";
            case "hawk"     -> "Hawk";
            case "diane"    -> "Diane";
            default         -> npcKey;
        };
    }

    /**
     * Returns a translated location hint for the NPC.
     */
    public static String getLocationHint(String npcKey) {
        return switch (npcKey) {
            case "meliodas" -> Component.m_237115_("brisabex.location.near_spawn").getString();
            case "king"     -> Component.m_237115_("brisabex.location.fairy_forest").getString();
            // Ban, Escanor, Merlin, Gowther and Hawk share one hint key.
            case "ban"      -> Component.m_237115_("brisabex.location.boar_hat").getString();
            case "escanor"  -> Component.m_237115_("brisabex.location.boar_hat").getString();
            case "merlin"   -> Component.m_237115_("brisabex.location.boar_hat").getString();
            case "gowther"  -> Component.m_237115_("brisabex.location.boar_hat").getString();
            case "hawk"     -> Component.m_237115_("brisabex.location.boar_hat").getString();
            case "diane"    -> Component.m_237115_("brisabex.location.diane").getString();
            default         -> Component.m_237115_("brisabex.location.unknown").getString();
        };
    }

    /**
     * Returns the ARGB colour used for this NPC's name.
     */
    public static int getAccentColor(String npcKey) {
        return switch (npcKey) {
            // The top byte 0xFF keeps every colour fully opaque; the fallback is also returned for
            // unknown keys.
            case "meliodas" -> 0xFFFF6644; // orange-red
            case "king"     -> 0xFF88BBFF; // pale blue
            case "ban"      -> 0xFF88CCFF; // sky blue
            case "escanor"  -> 0xFFFFDD33; // gold
            case "merlin"   -> 0xFF44DDAA; // green
            case "gowther"  -> 0xFFCC88FF; // purple
            case "hawk"     -> 0xFFFFAAAA; // pink
            case "diane"    -> 0xFFFF88BB; // pink
            default         -> 0xFFCCBB55;
        };
    }

    /**
     * Finds a loaded NPC entity of the matching type in the level.
     *
     * @return The first matching entity, or null if none is loaded.
     */
    public static Entity findNpc(ServerLevel level, String npcKey) {
        EntityType<?> type = getEntityType(npcKey);
        if (type == null) return null;
        List<Entity> found = new ArrayList<>();
        // Matches by identity against the one EntityType instance and gathers every hit before
        // taking the first, so the cost grows with the entity count.
        level.m_260813_(EntityTypeTest.m_156916_(Entity.class), e -> e.m_6095_() == type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Gets a safe position near an NPC entity.
     * Checks the four spots two blocks away on each side for room to stand.
     */
    public static Vec3 getSafePositionNear(Entity npc) {
        Vec3 pos = npc.m_20182_();
        // The cast throws ClassCastException if the entity's level is not a ServerLevel.
        ServerLevel level = (ServerLevel) npc.m_9236_();

        // Try the N/S/E/W offsets
        int[][] offsets = {{2,0},{-2,0},{0,2},{0,-2}};
        // Offsets are tried in array order and the first one with room wins.
        for (int[] off : offsets) {
            double tx = pos.f_82479_ + off[0];
            double tz = pos.f_82481_ + off[1];
            double ty = findSafeY(level, tx, pos.f_82480_, tz);
            // findSafeY signals failure with one below m_141937_, so this check rejects exactly
            // that value.
            if (ty >= level.m_141937_()) {
                return new Vec3(tx, ty, tz);
            }
        }
        // Fallback: directly above the NPC
        return pos.m_82520_(0, 1, 0);
    }

    private static double findSafeY(ServerLevel level, double x, double baseY, double z) {
        BlockPos base = BlockPos.m_274561_(x, baseY, z);
        // Checks six feet heights, dy 0 through 5, each needing both the feet and head blocks to
        // pass m_60795_.
        for (int dy = 0; dy <= 5; dy++) {
            BlockPos feet = base.m_6630_(dy);
            BlockPos head = feet.m_6630_(1);
            if (level.m_8055_(feet).m_60795_() && level.m_8055_(head).m_60795_()) {
                return feet.m_123342_();
            }
        }
        // A value below m_141937_ marks that no room was found; callers must compare with >=.
        return level.m_141937_() - 1.0; // no safe spot
    }
}
