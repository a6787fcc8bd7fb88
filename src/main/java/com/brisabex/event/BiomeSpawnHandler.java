package com.brisabex.event;

import com.brisabex.entity.NNTEntities;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Este handler apenas registra SPAWN PLACEMENTS para garantir que os mobs
 * nasçam em blocos corretos
 */
public class BiomeSpawnHandler {
    
    /**
     * Registra os SPAWN PLACEMENTS (onde mobs podem nascer)
     */
    public static void registerSpawnPlacements() {
        // Deer: animal spawnável em terreno superficial
        SpawnPlacements.m_21754_(
            NNTEntities.DEER.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Animal::m_218104_
        );
        
        // Hostis: Knights, Executors - hostis em terreno superficial
        SpawnPlacements.m_21754_(
            NNTEntities.HOLY_KNIGHT.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        
        // Every hostile type here gets the same Monster spawn check as HOLY_KNIGHT. GRAY_DEMON
        // below is the only one that differs: it uses NO_RESTRICTIONS and the MOTION_BLOCKING
        // heightmap, which counts leaves, unlike the MOTION_BLOCKING_NO_LEAVES used by the others.
        SpawnPlacements.m_21754_(
            NNTEntities.EXECUTOR.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        
        // Summoner: hostil em terreno superficial
        SpawnPlacements.m_21754_(
            NNTEntities.SUMMONER.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        
        // Bandit: hostil em terreno superficial
        SpawnPlacements.m_21754_(
            NNTEntities.BANDIT.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        
        // Lightning Knight: hostil em terreno superficial
        SpawnPlacements.m_21754_(
            NNTEntities.LIGHTNING_KNIGHT.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_
        );
        
        // Gray Demon: sem restrição de posicionamento
        SpawnPlacements.m_21754_(
            NNTEntities.GRAY_DEMON.get(),
            SpawnPlacements.Type.NO_RESTRICTIONS,
            Heightmap.Types.MOTION_BLOCKING,
            Monster::m_219013_
        );
    }
}
