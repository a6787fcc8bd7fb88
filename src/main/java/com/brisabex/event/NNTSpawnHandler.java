/*
 * Gives a Summoner that joins a server level a one-time 20% chance to bring a patrol. Two
 * persistent-data flags guard the roll, so each Summoner is rolled at most once. On success the
 * Summoner is marked as leader and an executor, a sacred archer and a lightning knight are spawned
 * around it, each with a patrol goal.
 */
package com.brisabex.event;

import com.brisabex.entity.NNTEntities;
import com.brisabex.entity.mob.patrol.HolyKnightPatrolGoal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brisabex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NNTSpawnHandler {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (!(event.getLevel() instanceof ServerLevel sl)) return;

        // Se o Summoner surgir, ele pode invocar patrulha (20% de chance)
        if (event.getEntity().m_6095_() == NNTEntities.SUMMONER.get()) {
            // Both flags live in the entity's persistent data, which is saved with the entity, so
            // a Summoner reloaded from a saved chunk keeps them and is not rolled again.
            if (!event.getEntity().getPersistentData().m_128471_("IsPatrolLeader")
                    && !event.getEntity().getPersistentData().m_128471_("PatrolRolled")) {
                event.getEntity().getPersistentData().m_128379_("PatrolRolled", true); // sorteia uma vez só, não a cada carga
                // A random float in [0, 1) below 0.2 spawns the patrol; for example 0.15 does and
                // 0.2 does not.
                if (sl.m_213780_().m_188501_() < 0.2f) {
                    spawnPatrol(sl, (Mob) event.getEntity());
                }
            }
        }
    }

    private static void spawnPatrol(ServerLevel sl, Mob leader) {
        leader.getPersistentData().m_128379_("IsPatrolLeader", true);

        // Spawn 3 membros extras
        spawnMember(sl, leader, NNTEntities.EXECUTOR.get());
        spawnMember(sl, leader, NNTEntities.SACRED_ARCHER.get());
        spawnMember(sl, leader, NNTEntities.LIGHTNING_KNIGHT.get());
    }

    private static void spawnMember(ServerLevel sl, Mob leader, EntityType<?> type) {
        Mob member = (Mob) type.m_20615_(sl);
        if (member != null) {
            // Each member is placed at the leader's height, with x and z shifted by a random
            // integer from 0 to 4 minus 2, so offsets run from -2 to 2 blocks.
            member.m_7678_(leader.m_20185_() + sl.m_213780_().m_188503_(5) - 2, leader.m_20186_(), leader.m_20189_() + sl.m_213780_().m_188503_(5) - 2, 0, 0);
            member.m_6518_(sl, sl.m_6436_(member.m_20183_()), MobSpawnType.EVENT, null, null);
            member.f_21345_.m_25352_(1, new HolyKnightPatrolGoal(member, 1.0, 4.0f));
            sl.m_7967_(member);
        }
    }
}
