// Stand-in for Create Aeronautics' AircraftEntity: an aircraft whose altitude is its height.
package net.createmod.aeronautics.entity;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class AircraftEntity extends Entity {
    private final boolean flying;

    public AircraftEntity(Level level, double x, double y, double z, boolean flying) {
        super(level, x, y, z, UUID.randomUUID());
        this.flying = flying;
    }

    public double getAltitude() {
        return getY();
    }

    public boolean isFlying() {
        return flying;
    }
}
