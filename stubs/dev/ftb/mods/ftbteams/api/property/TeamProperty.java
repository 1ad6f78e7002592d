// Stand-in for FTB Teams' TeamProperty: a typed team setting, which may be hidden and closed to players.
package dev.ftb.mods.ftbteams.api.property;

import net.minecraft.resources.ResourceLocation;

public class TeamProperty<T> {
    private final ResourceLocation id;
    private final T defaultValue;
    private boolean hidden;
    private boolean playerEditable = true;

    protected TeamProperty(ResourceLocation id, T defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public TeamProperty<T> hidden() {
        hidden = true;
        return this;
    }

    public TeamProperty<T> notPlayerEditable() {
        playerEditable = false;
        return this;
    }
}
