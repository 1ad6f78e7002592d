/*
 * Carries no data and tells the client to open the NationScreen. The server sends it whenever a
 * player asks to open the screen, before any progression sync, and a player without a team gets no
 * sync afterwards.
 */
package com.meldatra.nationprogression.network;

import com.meldatra.nationprogression.gui.NationScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * S2C : demande au client d'ouvrir le GUI.
 */
public record SPacketOpenScreen() implements CustomPacketPayload {

    public static final Type<SPacketOpenScreen> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("nationprogression", "open_gui"));

    /**
     * StreamCodec.unit writes no bytes and decodes every packet to this one shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SPacketOpenScreen> STREAM_CODEC =
            StreamCodec.unit(new SPacketOpenScreen());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SPacketOpenScreen packet, IPayloadContext ctx) {
        // setScreen runs on the client main thread through enqueueWork, and a new NationScreen is
        // built on each open.
        ctx.enqueueWork(() ->
                Minecraft.getInstance().setScreen(new NationScreen())
        );
    }
}
