// Plain stand-in of Forge 47 for running the mod without the game.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /** Set by the loader. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
