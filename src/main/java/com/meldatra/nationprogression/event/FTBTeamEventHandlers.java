package com.meldatra.nationprogression.event;

import com.meldatra.nationprogression.data.TeamProgressionManager;
import com.meldatra.nationprogression.integration.ProgressionPropertyTypes;

import dev.ftb.mods.ftbteams.api.event.PlayerJoinedPartyTeamEvent;
import dev.ftb.mods.ftbteams.api.event.TeamCollectPropertiesEvent;
import dev.ftb.mods.ftbteams.api.event.TeamCreatedEvent;
import dev.ftb.mods.ftbteams.api.event.TeamEvent;

/**
 * Handlers pour les événements FTB Teams.
 * Utilise le registre dev.ftb.mods.ftbteams.api.event.TeamEvent.
 */
public class FTBTeamEventHandlers {

    /**
     * Call once during setup. The manager is looked up when each event fires rather than at
     * registration, because it is only created in onServerStarted.
     */
    public static void init() {
        // TeamCreatedEvent — une team vient d'être créée
        TeamEvent.CREATED.register((TeamCreatedEvent event) ->
            TeamProgressionManager.getInstance().onTeamCreated(
                event.getTeam().getId(), event.getCreatorId())
        );

        // PlayerJoinedPartyTeamEvent — joueur rejoint une party
        TeamEvent.PLAYER_JOINED_PARTY.register((PlayerJoinedPartyTeamEvent event) ->
            TeamProgressionManager.getInstance().onPlayerJoinedTeam(
                event.getPlayer(), event.getTeam())
        );

        // TeamCollectPropertiesEvent — déclare les propriétés d'équipe du mod
        TeamEvent.COLLECT_PROPERTIES.register((TeamCollectPropertiesEvent event) -> {
            event.add(ProgressionPropertyTypes.LEVEL_PROPERTY);
            event.add(ProgressionPropertyTypes.CLAIM_BONUS_PROPERTY);
            event.add(ProgressionPropertyTypes.INITIAL_PHASE_PROPERTY);
        });
    }
}
