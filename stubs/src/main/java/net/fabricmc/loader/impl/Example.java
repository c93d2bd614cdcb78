// Stand-in for the game's part of a start: runs the main entrypoints and the steps given on a Blaze Burner.
package net.fabricmc.loader.impl;

import com.zurrtum.create.AllBlockEntityTypes;
import com.zurrtum.create.content.processing.burner.BlazeBurnerBlockEntity;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.transfer.v1.fluid.*;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

/**
 * Runs the main entrypoints, places a burner in a server-side level, then reads steps: tick N
 * ticks N times; pump or drain, with fluid id and amount, moves fluid through the top tank; each
 * tick or move prints tank, fuel, burn time and heat, and a failed step prints its exception.
 */
public class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        BlazeBurnerBlockEntity burner = place(new Level(false));
        for (int i = 0; i < args.length; ) {
            String step = args[i++];
            try {
                for (int n = step.equals("tick") ? Integer.parseInt(args[i++]) : 1; n > 0; n--) {
                    if (step.equals("tick")) {
                        burner.tick();
                    } else if (step.equals("pump") || step.equals("drain")) {
                        Identifier id = Identifier.parse(args[i++]);
                        long amount = Long.parseLong(args[i++]);
                        Fluid fluid = BuiltInRegistries.FLUID.getValue(id);
                        if (fluid == null) throw new IllegalArgumentException("unknown fluid " + id);
                        System.out.println(step + " " + id + ": " + pipe(burner, fluid, step.equals("pump") ? amount : -amount));
                    } else {
                        throw new IllegalArgumentException("unknown step");
                    }
                    System.out.println("tank " + BuiltInRegistries.FLUID.getKey(tank(burner).getResource().getFluid()) + " " + tank(burner).getAmount()
                            + ", " + burner.getActiveFuel() + " " + burner.getRemainingBurnTime() + ", " + burner.getHeatLevelFromBlock());
                }
            } catch (RuntimeException e) {
                System.out.println(step + ": " + e);
            }
        }
    }

    public static BlazeBurnerBlockEntity place(Level level) {
        BlazeBurnerBlockEntity burner = AllBlockEntityTypes.HEATER.create(new BlockPos(0, 64, 0), new BlockState());
        burner.setLevel(level);
        return burner;
    }

    public static SingleSlotStorage<FluidVariant> tank(BlazeBurnerBlockEntity burner) {
        return FluidStorage.SIDED.find(burner, Direction.UP);
    }

    /** Pipes fluid in (a positive amount) or out, and commits. */
    public static long pipe(BlazeBurnerBlockEntity burner, Fluid fluid, long amount) {
        try (Transaction transaction = Transaction.openOuter()) {
            FluidVariant variant = FluidVariant.of(fluid);
            long moved = amount > 0 ? tank(burner).insert(variant, amount, transaction) : tank(burner).extract(variant, -amount, transaction);
            transaction.commit();
            return moved;
        }
    }
}
