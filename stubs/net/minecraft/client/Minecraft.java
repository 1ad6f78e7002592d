// Stand-in for Minecraft's client: one per joined player; getInstance() is the client being served.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Map<UUID, Minecraft> CLIENTS = new HashMap<>();
    private static Minecraft current;

    public final Player player;
    public final Font font = new Font();
    public Screen screen;

    private Minecraft(Player player) {
        this.player = player;
    }

    public static Minecraft getInstance() {
        return current;
    }

    /** Runs the task as the given player's client; a player who joined again gets a new client. */
    public static void serve(Player player, Runnable task) {
        Minecraft previous = current;
        current = CLIENTS.compute(player.getUUID(), (id, mc) -> mc != null && mc.player == player ? mc : new Minecraft(player));
        try {
            task.run();
        } finally {
            current = previous;
        }
    }

    public void setScreen(Screen screen) {
        if (screen != null) screen.init(this, 427, 240);
        this.screen = screen;
    }
}
