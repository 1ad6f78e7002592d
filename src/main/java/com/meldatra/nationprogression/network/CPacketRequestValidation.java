/*
 * Handles a client's request to have a challenge validated. On the server thread it resolves the
 * sender's team progression and the challenge. Only if the challenge is AVAILABLE does it mark it
 * pending, broadcast a chat request to every online player and sync the sender's progression. Each
 * failed check returns silently, and the client gets no reply.
 */
package com.meldatra.nationprogression.network;

import com.meldatra.nationprogression.challenge.ChallengeRegistry;
import com.meldatra.nationprogression.challenge.base.AbstractChallenge;
import com.meldatra.nationprogression.challenge.base.ChallengeStatus;
import com.meldatra.nationprogression.data.TeamProgressionDataImpl;
import com.meldatra.nationprogression.data.TeamProgressionManager;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S : le joueur clique sur un défi AVAILABLE dans le GUI.
 * - Passe le challenge en PENDING
 * - Envoie la demande de validation à tous les joueurs
 */
public record CPacketRequestValidation(String challengeId) implements CustomPacketPayload {

    public static final Type<CPacketRequestValidation> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("nationprogression", "request_validation"));

    /**
     * The payload is only the challenge id as a UTF-8 string. The same id is used both for the
     * registry lookup and for the status lookup.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CPacketRequestValidation> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, CPacketRequestValidation::challengeId,
                    CPacketRequestValidation::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(CPacketRequestValidation packet, IPayloadContext ctx) {
        // enqueueWork moves the body onto the main server thread, which is where progression state
        // and the player list are touched.
        ctx.enqueueWork(() -> {
            // Drops a non-server player context. None of the early returns sends anything back.
            if (!(ctx.player() instanceof ServerPlayer player)) return;

            TeamProgressionManager mgr = TeamProgressionManager.getInstance();
            Optional<TeamProgressionDataImpl> optProg = mgr.getForPlayer(player);
            if (optProg.isEmpty()) return;

            TeamProgressionDataImpl prog = optProg.get();
            AbstractChallenge challenge = ChallengeRegistry.get(packet.challengeId());
            // An unknown id stops here, before any status is read or changed.
            if (challenge == null) return;

            // Vérifier que le challenge est bien AVAILABLE
            ChallengeStatus status = prog.getChallengeStatus(packet.challengeId());
            // Only AVAILABLE moves to PENDING. A second click on a challenge that is already
            // PENDING is ignored, so the broadcast happens once per transition.
            if (status != ChallengeStatus.AVAILABLE) return;

            // Passer en PENDING
            prog.markChallengePending(packet.challengeId());

            // Broadcast à tous les joueurs
            String playerName = player.getName().getString();
            // The outgoing record holds only strings, so the display name is flattened with
            // getString and loses its styling.
            String challengeName = challenge.getDisplayName().getString();

            SPacketChatValidationRequest msg = new SPacketChatValidationRequest(playerName, challengeName);
            // The request goes to every player on the server, the sender included.
            player.server.getPlayerList().getPlayers().forEach(p ->
                    PacketDistributor.sendToPlayer(p, msg)
            );

            // Synchroniser la progression
            mgr.syncToClient(player);
        });
    }
}
