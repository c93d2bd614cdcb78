/*
 * Lets Fabric fluid transfer reach the tank that the mixin adds to heater block entities. register
 * hooks a sided lookup for that block entity type. Each query wraps the burner's primary tank
 * segment in a new single-slot adapter, whichever side is asked. The adapter writes changes to the
 * segment straight away. If the work is not committed, transaction close callbacks put back the
 * earlier stack.
 */
package com.ixrolio.createfluidburner;

import com.zurrtum.create.AllBlockEntityTypes;
import com.zurrtum.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import com.zurrtum.create.infrastructure.fluids.FluidStack;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

import org.jspecify.annotations.NonNull;

public class FabricFluidBurnerStorage {

    public static void register() {
        FluidStorage.SIDED.registerForBlockEntity(
            (blockEntity, direction) -> {
                if (blockEntity instanceof IFluidBurner burner) {
                    SmartFluidTankBehaviour behaviour = burner.createfluidburner$getTankBehaviour();
                    if (behaviour != null) {
                        return new CreateFabricFluidAdapter(behaviour.getPrimaryHandler());
                    }
                }
                return null;
            },
            AllBlockEntityTypes.HEATER 
        );
    }

    /**
     * Adapts Create's tank segment to a single Fabric slot. Tank changes are made at once and undone
     * when the transaction, or one enclosing it, aborts, so aborted or simulated transfers leave the
     * tank untouched.
     */
    private record CreateFabricFluidAdapter(SmartFluidTankBehaviour.TankSegment internalTank) 
            implements SingleSlotStorage<FluidVariant> {

        @Override
        public long insert(FluidVariant resource, long maxAmount, @NonNull TransactionContext transaction) {
            if (resource.isBlank()) return 0;

            FluidStack current = internalTank.getFluid();
            // A tank that holds fluid only accepts the same fluid, and only the fluid types are
            // compared; an empty tank accepts any non-blank variant.
            if (!current.isEmpty() && !current.getFluid().isSame(resource.getFluid())) {
                return 0;
            }

            // Example: a tank of capacity 81000 holding 50000 lava is offered 40000 lava; the
            // space is 31000, so 31000 is inserted and the tank ends full at 81000.
            long space = internalTank.getMaxAmountPerStack() - current.getAmount();
            long toInsert = Math.min(maxAmount, space);

            if (toInsert > 0) {
                long newTotal = current.isEmpty() ? toInsert : current.getAmount() + toInsert;
                internalTank.setFluid(new FluidStack(resource.getFluid(), (int) newTotal));
                // Registered after the write, with the stack from before this call, so an abort
                // rolls the tank back to that stack.
                restoreOnAbort(current, transaction);
            }
            return toInsert;
        }

        @Override
        public long extract(@NonNull FluidVariant resource, long maxAmount, @NonNull TransactionContext transaction) {
            FluidStack current = internalTank.getFluid();
            // Extraction fails on an empty tank or a different fluid, so nothing is written and no
            // callback is added.
            if (current.isEmpty() || !current.getFluid().isSame(resource.getFluid())) return 0;

            long toExtract = Math.min(maxAmount, current.getAmount());

            if (toExtract > 0) {
                // Example: a tank holding 81000 that is asked for 30000 keeps 51000; draining all
                // of it stores the shared empty stack instead of a zero-amount one.
                FluidStack left = new FluidStack(current.getFluid(), (int) (current.getAmount() - toExtract));
                internalTank.setFluid(left.isEmpty() ? FluidStack.EMPTY : left);
                restoreOnAbort(current, transaction);
            }
            return toExtract;
        }

        private void restoreOnAbort(FluidStack before, TransactionContext transaction) {
            // Callbacks go on every open transaction, from the outermost to the current one, so an
            // abort at any level restores the stack, even after inner levels have committed.
            for (int depth = 0; depth <= transaction.nestingDepth(); depth++) {
                transaction.getOpenTransaction(depth).addCloseCallback((ctx, result) -> {
                    if (!result.wasCommitted()) internalTank.setFluid(before);
                });
            }
        }

        @Override public boolean isResourceBlank() { return internalTank.getFluid().isEmpty(); }
        /**
         * An empty tank reads as the blank variant; otherwise the variant is built from the fluid
         * alone.
         */
        @Override public @NonNull FluidVariant getResource() { return internalTank.getFluid().isEmpty() ? FluidVariant.blank() : FluidVariant.of(internalTank.getFluid().getFluid()); }
        @Override public long getAmount() { return internalTank.getFluid().getAmount(); }
        @Override public long getCapacity() { return internalTank.getMaxAmountPerStack(); }
    }
}
