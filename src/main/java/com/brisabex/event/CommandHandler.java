/*
 * Registers the mod's commands on the game event bus by handing the server's command dispatcher to
 * NNTCommand each time commands are registered.
 */
package com.brisabex.event;

import com.brisabex.command.NNTCommand;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brisabex")
public class CommandHandler {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        NNTCommand.register(event.getDispatcher());
    }
}
