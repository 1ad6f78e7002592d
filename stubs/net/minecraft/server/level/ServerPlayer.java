// Stand-in for Minecraft's ServerPlayer: a logged-in player; each message it receives is printed as one line.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final String name;

    /** The UUID is made from the name, as an offline server does, so it is the same after a restart. */
    public ServerPlayer(MinecraftServer server, String name, ServerLevel level, double x, double y, double z) {
        super(level, x, y, z, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level;
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        System.out.println(name + " teleported to " + x + " " + y + " " + z + " in " + level.dimension());
    }

    /** Prints "[name] text", then " {click: command}" for each click command in the message. */
    @Override
    public void sendSystemMessage(Component message) {
        StringBuilder line = new StringBuilder("[" + name + "] " + message.getString());
        appendClicks(message, line);
        System.out.println(line);
    }

    private static void appendClicks(Component part, StringBuilder line) {
        ClickEvent click = part.getStyle().clickEvent();
        if (click != null) line.append(" {click: ").append(click.value()).append('}');
        part.getSiblings().forEach(s -> appendClicks(s, line));
    }
}
