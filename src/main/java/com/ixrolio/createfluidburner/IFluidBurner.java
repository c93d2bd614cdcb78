/*
 * Gives access to the tank the burner mixin adds; the result may be null.
 */
package com.ixrolio.createfluidburner;

import com.zurrtum.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;

public interface IFluidBurner {
    SmartFluidTankBehaviour createfluidburner$getTankBehaviour();
}
