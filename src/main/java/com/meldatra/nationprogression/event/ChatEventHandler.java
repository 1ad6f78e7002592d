/*
 * Prepends a colored level tag to a server chat message when the sender's team progression is at
 * level 1 or higher and that level has a registered definition. The level name is resolved from
 * its translation key on the server, and getColor picks the tag color from the level. Players with
 * no progression, at level 0, or at an unregistered level keep their message unchanged.
 */
package com.meldatra.nationprogression.event;

import com.meldatra.nationprogression.challenge.ChallengeRegistry;
import com.meldatra.nationprogression.challenge.level.LevelDefinition;
import com.meldatra.nationprogression.data.TeamProgressionManager;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

/**
 * Préfixe les messages de chat avec le nom du niveau du joueur.
 */
public class ChatEventHandler {

    @SubscribeEvent
    public void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        TeamProgressionManager mgr = TeamProgressionManager.getInstance();
        mgr.getForPlayer(player).ifPresent(prog -> {
            int level = prog.getLevel();
            // Level 0 is the initial phase, so it gets no tag.
            if (level < 1) return;
            LevelDefinition levelDef = ChallengeRegistry.getLevelDefinition(level);
            if (levelDef == null) return;
            String levelName = Component.translatable(levelDef.translationKey()).getString();
            // "§r" resets formatting after the name, so the closing bracket and the message are
            // not tinted by the level color.
            MutableComponent prefix = Component.literal(getColor(level) + "[" + levelName + "§r] ");
            event.setMessage(prefix.append(event.getMessage()));
        });
    }

    /**
     * Thresholds are checked from highest to lowest. For example, level 12 fails 45, 35, 25 and
     * 15, then passes 10 and gets "§3".
     */
    private static String getColor(int level) {
        if (level >= 45) return "§6"; // or
        if (level >= 35) return "§c"; // rouge
        if (level >= 25) return "§5"; // violet
        if (level >= 15) return "§9"; // bleu
        if (level >= 10) return "§3"; // aqua
        if (level >= 5)  return "§2"; // vert
        return "§7"; // gris
    }
}
