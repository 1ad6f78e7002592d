// Stand-in for Minecraft's RegistryFriendlyByteBuf: the bytes a payload is written to and read from.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.CompoundTag;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private final DataInputStream in;

    /** An empty buffer to write to. */
    public RegistryFriendlyByteBuf() {
        // A buffer made this way cannot be read back, unlike a Netty buffer, which reads the bytes
        // written to it.
        this.in = null;
    }

    /** A buffer that reads the given bytes. */
    public RegistryFriendlyByteBuf(byte[] data) {
        this.in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    public void writeUtf(String s) {
        try { out.writeUTF(s); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String readUtf() {
        try { return in.readUTF(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void writeNbt(CompoundTag tag) {
        try { tag.write(out); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public CompoundTag readNbt() {
        try { return CompoundTag.read(in); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
