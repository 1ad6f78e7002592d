/*
 * Carries one compound tag of progression data from the server to the client. On the client's main
 * thread it hands the tag to the nation screen when that screen is the one currently open; if any
 * other screen or no screen is open, the data is dropped.
 */
package com.meldatra.nationprogression.network;

import com.meldatra.nationprogression.gui.NationScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SPacketSyncProgression(CompoundTag data) implements CustomPacketPayload {

    public static final Type<SPacketSyncProgression> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("nationprogression", "sync_progression"));

    /**
     * The codec writes and reads only the single tag field, so the wire form is one compound tag,
     * and any new record component needs an entry here as well.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SPacketSyncProgression> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.COMPOUND_TAG, SPacketSyncProgression::data,
                    SPacketSyncProgression::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SPacketSyncProgression packet, IPayloadContext ctx) {
        // The screen check runs inside the queued work, so it sees whichever screen is open when
        // the work executes on the main thread, not when the packet arrived.
        ctx.enqueueWork(() -> {
            Screen screen = Minecraft.getInstance().screen;
            if (screen instanceof NationScreen nationScreen) {
                nationScreen.updateData(packet.data());
            }
        });
    }
}
