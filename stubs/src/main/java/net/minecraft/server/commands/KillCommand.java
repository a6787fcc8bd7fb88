// Stand-in for Minecraft 1.20.1's KillCommand: `kill` kills the player who runs it.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class KillCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("kill").requires(s -> s.m_6761_(2)).executes(ctx -> {
            ServerPlayer player = ctx.getSource().m_81375_();
            player.m_6074_();
            // Uses the profile name, not the game's translatable display name.
            ctx.getSource().m_288197_(() -> Component.m_237113_("Killed " + player.m_36316_().getName()), true);
            return 1;
        }));
    }
}
