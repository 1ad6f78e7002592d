// Stand-in for NeoForge's PayloadRegistrar: keeps each payload type's codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registered<?>> PAYLOADS = new HashMap<>();

    private record Registered<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                             BiConsumer<T, IPayloadContext> handler) {
        /** Encodes the payload to bytes, decodes those and hands the copy to the handler. */
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, IPayloadContext context) {
            RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
            codec.encode(out, (T) payload);
            handler.accept(codec.decode(new RegistryFriendlyByteBuf(out.toByteArray())), context);
        }
    }

    /**
     * Returns this registrar unchanged, as does versioned; NeoForge returns a registrar with that
     * setting applied.
     */
    public PayloadRegistrar optional() {
        return this;
    }

    public PayloadRegistrar versioned(String version) {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        PAYLOADS.put(type.id(), new Registered<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        // Both directions land in one map keyed by payload id; NeoForge keeps client-bound and
        // server-bound registrations apart.
        return playToServer(type, codec, handler);
    }

    /** Fails for a payload type that nobody registered, as an unknown packet would. */
    public static void deliver(CustomPacketPayload payload, IPayloadContext context) {
        Registered<?> registered = PAYLOADS.get(payload.type().id());
        if (registered == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        registered.deliver(payload, context);
    }
}
