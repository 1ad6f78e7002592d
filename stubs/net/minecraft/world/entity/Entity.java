// Stand-in for Minecraft's Entity: something in a level, with a position and rotations.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    protected Level level;
    protected Vec3 position;
    protected float yRot;
    protected float xRot;
    private final UUID uuid;

    public Entity(Level level, double x, double y, double z, UUID uuid) {
        this.level = level;
        this.position = new Vec3(x, y, z);
        this.uuid = uuid;
    }

    public Level level() { return level; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public UUID getUUID() { return uuid; }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public Component getName() {
        // Gives the class name, where Minecraft gives the custom name or the entity type's name.
        return Component.literal(getClass().getSimpleName());
    }
}
