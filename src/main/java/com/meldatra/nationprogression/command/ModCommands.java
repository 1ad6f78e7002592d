/*
 * Registers both the player /nation tree and the operator /nationadmin tree on one dispatcher.
 */
package com.meldatra.nationprogression.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

public class ModCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        NationCommand.register(dispatcher);
        AdminCommand.register(dispatcher);
    }
}
