// Stand-in for Minecraft's Blocks: the blocks the mod names, every bed, and air, found by name.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.tags.BlockTags;

public class Blocks {
    private static final Map<String, Block> BY_NAME = new HashMap<>();

    public static final Block AIR = register("air");
    public static final Block WHITE_WOOL = register("white_wool");
    public static final Block BLACK_WOOL = register("black_wool");
    public static final Block RED_WOOL = register("red_wool");
    public static final Block BLUE_WOOL = register("blue_wool");
    public static final Block GREEN_WOOL = register("green_wool");
    public static final Block YELLOW_WOOL = register("yellow_wool");
    public static final Block BONE_BLOCK = register("bone_block");
    public static final Block CRAFTING_TABLE = register("crafting_table");

    static {
        // Beds here can be reached only through byName, while Minecraft's Blocks has a field for
        // each, such as RED_BED.
        for (String colour : new String[] {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"}) {
            BY_NAME.put(colour + "_bed", new Block(colour + "_bed", Set.of(BlockTags.BEDS)));
        }
    }

    private static Block register(String name) {
        Block block = new Block(name, Set.of());
        BY_NAME.put(name, block);
        return block;
    }

    /** Null for a name that is not one of these blocks. */
    public static Block byName(String name) {
        return BY_NAME.get(name);
    }
}
