// Stand-in for NeoForge's InputEvent: client input events.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {

    /** A key was pressed with no screen open. */
    public static class Key extends InputEvent {
    }
}
