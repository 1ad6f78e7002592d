// Stand-in for NeoForge's PacketDistributor: delivers a payload through its codec to the other end.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {

    /** Work is run at once, on the receiving end's player. */
    private record Context(Player player) implements IPayloadContext {
        public void enqueueWork(Runnable task) {
            task.run();
        }
    }

    /** Server to client: handled by that player's client. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft.serve(player, () -> PayloadRegistrar.deliver(payload, new Context(player)));
    }

    /** Client to server: handled for the player of the client being served. */
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.deliver(payload, new Context(Minecraft.getInstance().player));
    }
}
