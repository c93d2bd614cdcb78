// Stand-in for Create's fluid stack: a fluid and an amount.
package com.zurrtum.create.infrastructure.fluids;

import net.minecraft.world.level.material.Fluid;

/**
 * Empty if the fluid is empty or the amount is not positive.
 */
public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluid.EMPTY, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() { return fluid; }
    public int getAmount() { return amount; }
    public boolean isEmpty() { return fluid == Fluid.EMPTY || amount <= 0; }
    public void decrement(int amount) { this.amount -= amount; }
}
