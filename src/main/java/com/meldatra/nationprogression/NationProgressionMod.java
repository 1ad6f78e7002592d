package com.meldatra.nationprogression;

import com.meldatra.nationprogression.config.NationProgressionConfig;
import com.meldatra.nationprogression.event.ChatEventHandler;
import com.meldatra.nationprogression.event.FTBTeamEventHandlers;
import com.meldatra.nationprogression.event.ServerEventHandlers;
import com.meldatra.nationprogression.network.NetworkHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry-point for NationProgression.
 * Handles:
 *   - Config registration
 *   - Network packet registration
 *   - Event bus subscriptions
 */
@Mod(NationProgressionMod.MOD_ID)
public class NationProgressionMod {

    /**
     * Used as the mod id, the logger name and the config file prefix.
     */
    public static final String MOD_ID = "nationprogression";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Runs once at mod construction, before any world loads.
     */
    public NationProgressionMod(IEventBus modEventBus, ModContainer modContainer) {
        // Register config (server-side TOML)
        modContainer.registerConfig(ModConfig.Type.SERVER, NationProgressionConfig.SPEC,
            MOD_ID + "-server.toml");

        // Register mod-bus events
        modEventBus.addListener(NetworkHandler::register);
        // Key mappings must be registered through this event before the client can bind or show
        // them in controls. A dedicated server has no client classes, so only the client listens.
        if (FMLEnvironment.dist == Dist.CLIENT) modEventBus.addListener(this::onKeyMapping);

        // Initialize FTB Teams integration
        FTBTeamEventHandlers.init();

        // Register game-bus events
        IEventBus gameBus = NeoForge.EVENT_BUS;
        // Static method reference, so only that one handler is subscribed.
        gameBus.addListener(ServerEventHandlers::onRegisterCommands);

        // Instance-based handlers
        gameBus.register(new ServerEventHandlers());
        // register(Object) with an instance subscribes its non-static @SubscribeEvent methods.
        gameBus.register(new ChatEventHandler());
    }

    private void onKeyMapping(RegisterKeyMappingsEvent event) {
        event.register(ClientEventHandlers.NATION_SCREEN_KEY);
    }
}
