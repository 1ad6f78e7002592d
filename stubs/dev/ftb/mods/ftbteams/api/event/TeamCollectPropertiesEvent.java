// Stand-in for FTB Teams' TeamCollectPropertiesEvent: mods hand in their team properties.
package dev.ftb.mods.ftbteams.api.event;

import dev.ftb.mods.ftbteams.api.property.TeamProperty;

import java.util.function.Consumer;

public class TeamCollectPropertiesEvent {
    private final Consumer<TeamProperty<?>> collector;

    public TeamCollectPropertiesEvent(Consumer<TeamProperty<?>> collector) {
        this.collector = collector;
    }

    public void add(TeamProperty<?> property) {
        collector.accept(property);
    }
}
