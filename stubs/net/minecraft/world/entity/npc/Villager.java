// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Villager extends Entity {
    public Villager(Level level, double x, double y, double z) {
        super(level, x, y, z, UUID.randomUUID());
    }
}
