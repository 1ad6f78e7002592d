// Stand-in for Minecraft's NBT Tag: a value that writes itself to bytes.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    byte getId();

    void write(DataOutput out) throws IOException;
}
