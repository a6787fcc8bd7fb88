// Stand-in for Minecraft 1.20.1's LootCommand: `loot give <player> loot <table>`; the host's vanilla tables roll nothing, then the global loot modifiers run over the roll, as in the game.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.ForgeHooks;

public class LootCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("loot").requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("give").then(Commands.m_82129_("players", EntityArgument.m_91466_())
                .then(Commands.m_82127_("loot").then(Commands.m_82129_("loot_table", StringArgumentType.greedyString()).executes(ctx -> {
                    // Reads only one player, whereas the game's command gives the roll to each
                    // player the selector matches.
                    ServerPlayer player = EntityArgument.m_91474_(ctx, "players");
                    ResourceLocation table = new ResourceLocation(StringArgumentType.getString(ctx, "loot_table"));
                    ObjectArrayList<ItemStack> loot = ForgeHooks.modifyLoot(table, new ObjectArrayList<>(), new LootContext(player.m_217043_(), table));
                    for (ItemStack stack : loot) GiveCommand.give(ctx.getSource(), player, stack);
                    if (loot.isEmpty()) ctx.getSource().m_288197_(() -> Component.m_237113_("Dropped 0 items"), true);
                    return loot.size();
                }))))));
    }
}
