/*
 * Registers the mod's five payloads on the nationprogression channel: two client-to-server
 * requests and three server-to-client messages. Each payload is tied to its TYPE, its codec and
 * its static handle method, so adding a packet means adding one registrar call here.
 */
package com.meldatra.nationprogression.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Enregistrement des paquets réseau NeoForge.
 */
public class NetworkHandler {

    public static void register(RegisterPayloadHandlersEvent event) {
        // optional() lets a peer without this channel still connect. The version string is
        // compared between the two sides, so a change to any codec calls for a new version.
        PayloadRegistrar registrar = event.registrar("nationprogression")
                .optional()
                .versioned("1.0.0");

        // C2S
        registrar.playToServer(
                CPacketOpenNationScreen.TYPE,
                CPacketOpenNationScreen.STREAM_CODEC,
                CPacketOpenNationScreen::handle
        );
        // playToServer handlers run when the server receives the payload. The playToClient
        // registrations below run when the client receives one.
        registrar.playToServer(
                CPacketRequestValidation.TYPE,
                CPacketRequestValidation.STREAM_CODEC,
                CPacketRequestValidation::handle
        );

        // S2C
        registrar.playToClient(
                SPacketOpenScreen.TYPE,
                SPacketOpenScreen.STREAM_CODEC,
                SPacketOpenScreen::handle
        );
        registrar.playToClient(
                SPacketSyncProgression.TYPE,
                SPacketSyncProgression.STREAM_CODEC,
                SPacketSyncProgression::handle
        );
        registrar.playToClient(
                SPacketChatValidationRequest.TYPE,
                SPacketChatValidationRequest.STREAM_CODEC,
                SPacketChatValidationRequest::handle
        );
    }

    // Helpers pour envoyer depuis le client
    public static void sendToServer(CustomPacketPayload message) {
        // Only meaningful on the client. The payload must be one registered above with
        // playToServer.
        PacketDistributor.sendToServer(message);
    }
}
