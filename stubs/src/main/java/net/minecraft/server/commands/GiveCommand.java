// Stand-in for Minecraft 1.20.1's GiveCommand: `give <item> [count]` to the player who runs it.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class GiveCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("give").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("args", StringArgumentType.greedyString()).executes(ctx -> {
                    CommandSourceStack source = ctx.getSource();
                    String[] a = StringArgumentType.getString(ctx, "args").split(" ");
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(a[0]));
                    if (item == null) {
                        source.m_81352_(Component.m_237113_("Unknown item: " + a[0]));
                        return 0;
                    }
                    int count = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                    give(source, source.m_81375_(), new ItemStack(item, count));
                    return count;
                })));
    }

    /** Gives the stack to the player and says so; also how the host's `/loot give` gives its roll. */
    static void give(CommandSourceStack source, ServerPlayer player, ItemStack stack) {
        int count = stack.m_41613_();
        Component name = stack.getHoverName();
        // The hand takes it when empty, so that `use` holds what was just given.
        if (player.m_21120_(InteractionHand.MAIN_HAND).m_41619_()) player.m_21008_(InteractionHand.MAIN_HAND, stack);
        else player.m_150109_().m_36054_(stack);
        source.m_288197_(() -> Component.m_237113_("Gave " + count + " [").m_7220_(name)
                .m_7220_(Component.m_237113_("] to " + player.m_36316_().getName())), true);
    }
}
