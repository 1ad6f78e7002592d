// Stand-in for Minecraft's Block: a kind of block, with the tags it belongs to.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name, Set<TagKey<Block>> tags) {
        this.name = name;
        this.tags = tags;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return name;
    }
}
