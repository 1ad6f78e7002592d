// Stand-in for Create's KineticBlockEntity: a rotating block with a speed and the stress capacity it adds.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class KineticBlockEntity extends BlockEntity {
    private final float speed;
    private final float addedStressCapacity;

    public KineticBlockEntity(BlockPos pos, float speed, float addedStressCapacity) {
        super(pos);
        this.speed = speed;
        this.addedStressCapacity = addedStressCapacity;
    }

    public float getSpeed() {
        return speed;
    }

    /** This block drives others and applies no stress of its own. */
    public float calculateStressApplied() {
        return 0f;
    }

    public float calculateAddedStressCapacity() {
        return addedStressCapacity;
    }
}
