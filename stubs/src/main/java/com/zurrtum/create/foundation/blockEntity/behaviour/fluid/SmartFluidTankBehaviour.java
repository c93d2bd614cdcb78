// Stand-in for Create's fluid tank behaviour: one tank segment holding a fluid stack up to its capacity.
package com.zurrtum.create.foundation.blockEntity.behaviour.fluid;

import com.zurrtum.create.api.behaviour.BlockEntityBehaviour;
import com.zurrtum.create.foundation.blockEntity.SmartBlockEntity;
import com.zurrtum.create.infrastructure.fluids.FluidStack;

public class SmartFluidTankBehaviour extends BlockEntityBehaviour<SmartBlockEntity> {
    private final TankSegment tank = new TankSegment();
    private final int capacity;

    private SmartFluidTankBehaviour(int capacity) { this.capacity = capacity; }

    /**
     * The block entity argument is ignored, and allowInsertion and allowExtraction do nothing
     * here, unlike Create, where they enable filling and draining.
     */
    public static SmartFluidTankBehaviour single(SmartBlockEntity blockEntity, int capacity) { return new SmartFluidTankBehaviour(capacity); }
    public SmartFluidTankBehaviour allowInsertion() { return this; }
    public SmartFluidTankBehaviour allowExtraction() { return this; }
    public boolean isEmpty() { return tank.fluid.isEmpty(); }
    public TankSegment getPrimaryHandler() { return tank; }

    public class TankSegment {
        private FluidStack fluid = FluidStack.EMPTY;

        public FluidStack getFluid() { return fluid; }
        public void setFluid(FluidStack fluid) { this.fluid = fluid; }
        public int getMaxAmountPerStack() { return capacity; }
    }
}
