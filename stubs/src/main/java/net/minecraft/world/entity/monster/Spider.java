// Stand-in for Minecraft 1.20.1's Spider: the class, its constructor (the mod checks instanceof) and its melee attack.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Spider extends Monster {
    public Spider(EntityType<? extends Spider> type, Level level) {
        super(type, level);
    }

    /** The goal by which it attacks its target (the game's SpiderAttackGoal is this melee attack). */
    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, true));
    }
}
