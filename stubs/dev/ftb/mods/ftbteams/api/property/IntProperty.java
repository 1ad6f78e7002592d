// Stand-in for FTB Teams' IntProperty: a bounded integer team property.
package dev.ftb.mods.ftbteams.api.property;

import net.minecraft.resources.ResourceLocation;

public class IntProperty extends TeamProperty<Integer> {
    public IntProperty(ResourceLocation id, int defaultValue, int min, int max) {
        super(id, defaultValue);
    }
}
