/*
 * Drives the summoner's summoning. Each tick lowers the cooldown and drops summons that fail
 * m_6084_. When the summoner's m_5448_ target is present and passes m_6084_, it starts a new batch
 * if the cooldown is spent and fewer than four summons are tracked. Each batch resets the cooldown
 * to 200 ticks, picks one of three mob kinds, spawns them beside the summoner and points them at
 * its target.
 */
package com.brisabex.entity.mob.summoner.ai;

import com.brisabex.entity.NNTEntities;
import com.brisabex.entity.mob.summoner.SummonerEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;

public class SummonerSkillController {
    private final SummonerEntity summoner;
    private int summonCooldown = 0;
    private final List<Mob> activeSummons = new ArrayList<>();

    public SummonerSkillController(SummonerEntity summoner) {
        this.summoner = summoner;
    }

    public void tick() {
        if (this.summonCooldown > 0) this.summonCooldown--;
        
        // Pruning runs before the count check, so dead summons free their slots in the same tick.
        this.activeSummons.removeIf(mob -> !mob.m_6084_());

        LivingEntity target = this.summoner.m_5448_();
        if (target != null && target.m_6084_()) {
            // The limit gates only the start of a batch, so with three tracked a two-mob batch
            // brings the list to five.
            if (this.summonCooldown <= 0 && this.activeSummons.size() < 4) {
                executeSummon();
            }
        }
    }

    private void executeSummon() {
        // The cooldown is set before the level check, so a level that is not a ServerLevel still
        // waits the full 200 ticks.
        this.summonCooldown = 200; // 10 segundos
        
        if (this.summoner.m_9236_() instanceof ServerLevel sl) {
            // This value picks the switch branch: 0 gives one HOLY_KNIGHT, 1 gives two of
            // f_20479_, and any other value gives two of f_20524_.
            int type = this.summoner.m_217043_().m_188503_(3);
            EntityType<?> entityType;
            int count;

            // Seleção de tipo de invocado
            switch (type) {
                case 0 -> { entityType = NNTEntities.HOLY_KNIGHT.get(); count = 1; }
                case 1 -> { entityType = EntityType.f_20479_; count = 2; }
                default -> { entityType = EntityType.f_20524_; count = 2; }
            }

            for (int i = 0; i < count; i++) {
                // Each horizontal offset is a m_188503_(3) draw minus 1, so draws 0, 1, 2 give -1,
                // 0, 1 around the summoner, at the same height.
                Entity entity = entityType.m_262496_(sl, this.summoner.m_20183_().m_7918_(this.summoner.m_217043_().m_188503_(3)-1, 0, this.summoner.m_217043_().m_188503_(3)-1), MobSpawnType.MOB_SUMMONED);
                // A null result or one that is not a Mob is neither targeted nor tracked, so it
                // never counts toward the limit.
                if (entity instanceof Mob mob) {
                    mob.m_6710_(this.summoner.m_5448_());
                    this.activeSummons.add(mob);
                    sl.m_8767_(ParticleTypes.f_123796_, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 10, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }
    }
}
