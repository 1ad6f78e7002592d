// Stand-in for Minecraft's Player: an entity that receives chat messages.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    protected Player(Level level, double x, double y, double z, UUID uuid) {
        super(level, x, y, z, uuid);
    }

    public abstract void sendSystemMessage(Component message);
}
