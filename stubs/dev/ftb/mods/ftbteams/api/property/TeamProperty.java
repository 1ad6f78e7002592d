// Stand-in for FTB Teams' TeamProperty: a typed team setting, which may be hidden and closed to players.
package dev.ftb.mods.ftbteams.api.property;

import net.minecraft.resources.ResourceLocation;

public class TeamProperty<T> {

    protected TeamProperty(ResourceLocation id, T defaultValue) {
    }

    /** Nothing here shows properties to players, so hiding them changes nothing. */
    public TeamProperty<T> hidden() {
        return this;
    }

    /** Nothing here lets players edit properties. */
    public TeamProperty<T> notPlayerEditable() {
        return this;
    }
}
