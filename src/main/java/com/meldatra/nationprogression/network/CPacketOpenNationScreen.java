package com.meldatra.nationprogression.network;

import com.meldatra.nationprogression.data.TeamProgressionDataImpl;
import com.meldatra.nationprogression.data.TeamProgressionManager;
import com.meldatra.nationprogression.integration.ftb.FTBTeamsAPIBridge;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * C2S : le client demande à ouvrir le NationScreen.
 * - Ouvre le GUI
 * - Synchronise la progression si le joueur a un team + progression
 * - NE recrée PAS la progression si absente
 */
public record CPacketOpenNationScreen() implements CustomPacketPayload {

    public static final Type<CPacketOpenNationScreen> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("nationprogression", "open_screen"));

    public static final StreamCodec<RegistryFriendlyByteBuf, CPacketOpenNationScreen> STREAM_CODEC =
            StreamCodec.unit(new CPacketOpenNationScreen());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * Registered with playToServer, so ctx.player() is the server-side player and the cast holds.
     */
    public static void handle(CPacketOpenNationScreen packet, IPayloadContext ctx) {
        // Work is queued onto the server thread because progression and team data are read there.
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            TeamProgressionManager mgr = TeamProgressionManager.getInstance();

            // Only looked up here. A player with no progression does not get an entry created.
            Optional<TeamProgressionDataImpl> optProg = mgr.getForPlayer(player);

            // Demander au client d'ouvrir le GUI
            PacketDistributor.sendToPlayer(player, new SPacketOpenScreen());

            if (optProg.isPresent()) {
                // Si le joueur a un team, on sync
                Optional<Team> optTeam = FTBTeamsAPIBridge.getTeamForPlayer(player);
                if (optTeam.isPresent()) {
                    // Progression is synced only when the player has both a progression entry and
                    // an FTB team.
                    mgr.syncToClient(player);
                }
            }
        });
    }
}
