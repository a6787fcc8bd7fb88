// Stand-in for Minecraft 1.20.1's TeleportCommand: `tp <player> <x> <y> <z>` (`~` counts from the source), as the mod's chat links run it.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class TeleportCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("tp").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("location", StringArgumentType.greedyString()).executes(ctx -> {
                            ServerPlayer player = EntityArgument.m_91474_(ctx, "target");
                            String[] a = StringArgumentType.getString(ctx, "location").split(" ");
                            // Takes only three world coordinates, while the game's location
                            // argument also takes ^ local coordinates, and its tp can move any
                            // entities and set rotation.
                            if (a.length != 3) throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                            Vec3 from = ctx.getSource().m_81371_();
                            double x = coordinate(a[0], from.f_82479_, true);
                            double y = coordinate(a[1], from.f_82480_, false);
                            double z = coordinate(a[2], from.f_82481_, true);
                            player.m_6021_(x, y, z);
                            ctx.getSource().m_288197_(() -> Component.m_237113_(String.format(Locale.ROOT,
                                    "Teleported %s to %f, %f, %f", player.m_36316_().getName(), x, y, z)), true);
                            return 1;
                        }))));
    }

    /** The game's WorldCoordinate: `~n` is n from the source; a whole x or z stands for the block's centre. */
    private static double coordinate(String s, double from, boolean center) throws CommandSyntaxException {
        try {
            if (s.startsWith("~")) return from + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0);
            return Double.parseDouble(s) + (center && !s.contains(".") ? 0.5 : 0);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected double");
        }
    }
}
