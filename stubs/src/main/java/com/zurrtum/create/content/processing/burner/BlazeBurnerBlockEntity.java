// Stand-in for Create's Blaze Burner block entity: burn time, fuel and the heat level it gives.
package com.zurrtum.create.content.processing.burner;

import com.zurrtum.create.AllBlockEntityTypes;
import com.zurrtum.create.api.behaviour.BlockEntityBehaviour;
import com.zurrtum.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.zurrtum.create.foundation.blockEntity.SmartBlockEntity;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeBurnerBlockEntity extends SmartBlockEntity {
    public enum FuelType { NONE, NORMAL, SPECIAL }

    protected FuelType activeFuel = FuelType.NONE;
    protected int remainingBurnTime;
    private HeatLevel heatLevel = HeatLevel.SMOULDERING;

    public BlazeBurnerBlockEntity(BlockPos pos, BlockState state) { super(AllBlockEntityTypes.HEATER, pos, state); }

    @Override public void addBehaviours(List<BlockEntityBehaviour<?>> behaviours) {}

    public void tick() {
        if (remainingBurnTime > 0) remainingBurnTime--;
        updateBlockState();
        if (remainingBurnTime > 0) return;
        if (activeFuel == FuelType.SPECIAL) {
            activeFuel = FuelType.NORMAL;
            remainingBurnTime = 5000;
        } else {
            activeFuel = FuelType.NONE;
        }
        updateBlockState();
    }

    /**
     * The heat level is kept in a field and chosen by the fuel ordinal, instead of being written
     * to the block state as Create does.
     */
    public void updateBlockState() { heatLevel = HeatLevel.values()[activeFuel.ordinal()]; }
    public HeatLevel getHeatLevelFromBlock() { return heatLevel; }
    protected void playSound() { System.out.println("burner sound at " + getBlockPos()); }
    public void spawnParticleBurst(boolean isSoulFlame) { System.out.println("particle burst at " + getBlockPos()); }
    public FuelType getActiveFuel() { return activeFuel; }
    public int getRemainingBurnTime() { return remainingBurnTime; }
}
