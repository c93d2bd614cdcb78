// Stand-in for the loader API's fluid storage look-up: a provider kept per block entity type.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.*;
import java.util.function.BiFunction;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.*;

public final class FluidStorage {
    public static final FluidStorage SIDED = new FluidStorage();
    private final Map<BlockEntityType<?>, BiFunction<BlockEntity, Direction, SingleSlotStorage<FluidVariant>>> providers = new HashMap<>();

    public void registerForBlockEntity(BiFunction<BlockEntity, Direction, SingleSlotStorage<FluidVariant>> provider, BlockEntityType<?> type) {
        // Here a repeat registration replaces the earlier one, whereas Fabric keeps the first and
        // warns.
        providers.put(type, provider);
    }

    public SingleSlotStorage<FluidVariant> find(BlockEntity blockEntity, Direction side) {
        var provider = providers.get(blockEntity.getType());
        return provider == null ? null : provider.apply(blockEntity, side);
    }
}
