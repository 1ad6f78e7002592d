// Stand-in for FML's FMLEnvironment: the physical side the loader runs on.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /** The stand-in server plays every player's client too. */
    public static final Dist dist = Dist.CLIENT;
}
