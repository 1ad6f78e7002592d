// Stand-in for Minecraft's CompoundTag: named, typed values, written to and read from bytes.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private static final byte BYTE = 1, INT = 3, LONG = 4, STRING = 8, INT_ARRAY = 11;

    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /**
     * Any key is accepted here; Minecraft's CompoundTag rejects a null key or value.
     */
    public void putString(String key, String value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void put(String key, Tag tag) { values.put(key, tag); }

    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public boolean getBoolean(String key) { return values.get(key) instanceof Byte b && b != 0; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public UUID getUUID(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    /** A missing key, or a list of another element type, reads as an empty list. */
    public ListTag getList(String key, int type) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == type)) return list;
        return new ListTag();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            out.writeByte(v instanceof Tag t ? t.getId() : v instanceof Byte ? BYTE : v instanceof Integer ? INT
                    : v instanceof Long ? LONG : v instanceof String ? STRING : INT_ARRAY);
            out.writeUTF(e.getKey());
            if (v instanceof Tag t) t.write(out);
            else if (v instanceof Byte b) out.writeByte(b);
            else if (v instanceof Integer i) out.writeInt(i);
            else if (v instanceof Long l) out.writeLong(l);
            else if (v instanceof String s) out.writeUTF(s);
            else {
                int[] a = (int[]) v;
                out.writeInt(a.length);
                for (int i : a) out.writeInt(i);
            }
        }
        out.writeByte(0);
    }

    /**
     * Reads with no limit on size or nesting depth, unlike Minecraft, which counts what it reads
     * through an NbtAccounter.
     */
    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            tag.values.put(in.readUTF(), readValue(in, type));
        }
        return tag;
    }

    static Object readValue(DataInput in, byte type) throws IOException {
        switch (type) {
            case BYTE: return in.readByte();
            case INT: return in.readInt();
            case LONG: return in.readLong();
            case STRING: return in.readUTF();
            case TAG_LIST: return ListTag.read(in);
            case TAG_COMPOUND: return read(in);
            case INT_ARRAY:
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return a;
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
