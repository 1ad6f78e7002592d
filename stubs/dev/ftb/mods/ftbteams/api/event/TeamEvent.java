// Stand-in for FTB Teams' TeamEvent: the team events other mods listen to.
package dev.ftb.mods.ftbteams.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class TeamEvent<T> {
    public static final TeamEvent<TeamCreatedEvent> CREATED = new TeamEvent<>();
    public static final TeamEvent<PlayerJoinedPartyTeamEvent> PLAYER_JOINED_PARTY = new TeamEvent<>();
    public static final TeamEvent<TeamCollectPropertiesEvent> COLLECT_PROPERTIES = new TeamEvent<>();

    private final List<Consumer<T>> listeners = new ArrayList<>();

    public void register(Consumer<T> listener) {
        listeners.add(listener);
    }

    public void post(T event) {
        listeners.forEach(l -> l.accept(event));
    }
}
