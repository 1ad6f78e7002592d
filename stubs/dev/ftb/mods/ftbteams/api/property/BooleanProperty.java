// Stand-in for FTB Teams' BooleanProperty: a true/false team property.
package dev.ftb.mods.ftbteams.api.property;

import net.minecraft.resources.ResourceLocation;

public class BooleanProperty extends TeamProperty<Boolean> {
    public BooleanProperty(ResourceLocation id, boolean defaultValue) {
        super(id, defaultValue);
    }
}
