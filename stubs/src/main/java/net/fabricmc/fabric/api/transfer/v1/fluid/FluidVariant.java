// Stand-in for the loader API's fluid resource: a fluid, or blank.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.minecraft.world.level.material.Fluid;

public record FluidVariant(Fluid getFluid) {
    public static FluidVariant blank() { return of(Fluid.EMPTY); }

    public static FluidVariant of(Fluid fluid) { return new FluidVariant(fluid); }

    public boolean isBlank() { return getFluid == Fluid.EMPTY; }
}
