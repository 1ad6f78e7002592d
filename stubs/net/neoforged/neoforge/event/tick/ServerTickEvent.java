// Stand-in for NeoForge's ServerTickEvent: posted every server tick.
package net.neoforged.neoforge.event.tick;

import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {

    /** Posted at the start of a tick. */
    public static class Pre extends ServerTickEvent {
    }
}
