// Stand-in for Minecraft 1.20.1's Tadpole: the class and its constructor (the mod checks instanceof).
package net.minecraft.world.entity.animal.frog;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.level.Level;

public class Tadpole extends WaterAnimal {
    public Tadpole(EntityType<? extends Tadpole> type, Level level) {
        super(type, level);
    }
}
