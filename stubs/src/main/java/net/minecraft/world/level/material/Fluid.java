// Stand-in for the game's fluid, with the few fluids a run needs.
package net.minecraft.world.level.material;

public class Fluid {
    public static final Fluid EMPTY = new Fluid(), LAVA = new Fluid(), WATER = new Fluid();

    public boolean isSame(Fluid other) { return this == other; }
}
