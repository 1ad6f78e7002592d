// Stand-in for Minecraft's ListTag: an ordered list of tags of one type, written to and read from bytes.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /**
     * Any tag is accepted here, while Minecraft's ListTag refuses a tag whose type differs from
     * the elements already in the list.
     */
    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    int elementType() {
        return tags.isEmpty() ? 0 : tags.get(0).getId();
    }

    public CompoundTag getCompound(int index) {
        return tags.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(tags.size());
        for (Tag t : tags) t.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        ListTag list = new ListTag();
        byte type = in.readByte();
        for (int i = in.readInt(); i > 0; i--) list.add((Tag) CompoundTag.readValue(in, type));
        return list;
    }
}
