// Stand-in for Minecraft 1.20.1's SummonCommand: `summon <entity> [x y z]`, at the player when no position is given.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class SummonCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(ctx -> {
                    CommandSourceStack source = ctx.getSource();
                    String[] a = StringArgumentType.getString(ctx, "args").split(" ");
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[0]));
                    if (type == null) {
                        source.m_81352_(Component.m_237113_("Unknown entity: " + a[0]));
                        return 0;
                    }
                    // Takes coordinates as plain numbers, with no ~ or ^ and no centring of whole
                    // x and z, both of which the game's position argument does; with fewer than
                    // three numbers, the source's position is used.
                    Vec3 at = a.length >= 4 ? new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])) : source.m_81371_();
                    Entity e = type.m_262496_(source.m_81372_(), BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_), MobSpawnType.COMMAND);
                    if (e == null) {
                        source.m_81352_(Component.m_237113_("Unable to summon entity"));
                        return 0;
                    }
                    e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, e.m_146908_(), e.m_146909_());
                    source.m_288197_(() -> Component.m_237113_("Summoned new ").m_7220_(e.m_7755_()), true);
                    return 1;
                })));
    }
}
