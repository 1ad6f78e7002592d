package com.meldatra.nationprogression.event;

import com.meldatra.nationprogression.challenge.ChallengeRegistry;
import com.meldatra.nationprogression.command.ModCommands;
import com.meldatra.nationprogression.config.NationProgressionConfig;
import com.meldatra.nationprogression.data.TeamProgressionManager;
import com.meldatra.nationprogression.integration.ftb.FTBTeamsAPIBridge;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Handlers d'événements serveur NeoForge via l'annotation @SubscribeEvent.
 */
public class ServerEventHandlers {

    /**
     * This runs before onServerStarted, so the challenge registry exists before the progression
     * manager is initialised.
     */
    @SubscribeEvent
    public void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Flag "partie créée via API uniquement" de FTB Teams, selon la config blockTeamCreation
        FTBTeamsAPIBridge.setPartyCreationFromAPIOnly(NationProgressionConfig.BLOCK_TEAM_CREATION.get());
        // Init le registry de défis
        ChallengeRegistry.init();
    }

    /**
     * The manager takes the running server, which this event is the first to provide.
     */
    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        // Init le manager de progression
        TeamProgressionManager.init(event.getServer());
    }

    /**
     * This runs at the start of every server tick.
     */
    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Pre event) {
        // Tick du manager de progression
        TeamProgressionManager.getInstance().tick();
    }

    /** Enregistre les commandes du mod */
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // This method is static and has no annotation, so it is called only if it is added as a
        // listener explicitly.
        ModCommands.register(event.getDispatcher());
    }
}
