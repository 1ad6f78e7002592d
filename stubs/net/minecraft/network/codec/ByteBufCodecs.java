// Stand-in for Minecraft's ByteBufCodecs: codecs for strings and compound tags.
package net.minecraft.network.codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;

public class ByteBufCodecs {

    /**
     * No length limit is checked; Minecraft's STRING_UTF8 rejects strings longer than its maximum.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(RegistryFriendlyByteBuf buffer) { return buffer.readUtf(); }
        public void encode(RegistryFriendlyByteBuf buffer, String value) { buffer.writeUtf(value); }
    };

    public static final StreamCodec<RegistryFriendlyByteBuf, CompoundTag> COMPOUND_TAG = new StreamCodec<>() {
        public CompoundTag decode(RegistryFriendlyByteBuf buffer) { return buffer.readNbt(); }
        public void encode(RegistryFriendlyByteBuf buffer, CompoundTag value) { buffer.writeNbt(value); }
    };
}
