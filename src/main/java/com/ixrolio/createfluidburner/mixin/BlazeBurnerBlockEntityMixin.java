/*
 * Mixes into the blaze burner block entity to give it a fluid tank and let configured fluids act
 * as fuel. The tank is added in addBehaviours, and the storage adapter reaches it through the
 * interface method. During tick, once burn time has run out and just before the second block state
 * update, the burner tries to spend one configured amount of stored fluid for new burn time. A
 * normal fluid fuel also caches its burn time, and the next 5000 literal read in tick returns that
 * cached value once.
 */
package com.ixrolio.createfluidburner.mixin;

import com.ixrolio.createfluidburner.Constants;
import com.ixrolio.createfluidburner.IFluidBurner;
import com.ixrolio.createfluidburner.config.FluidBurnerConfig;
import com.ixrolio.createfluidburner.config.FluidFuelSettings;
import com.zurrtum.create.api.behaviour.BlockEntityBehaviour;
import com.zurrtum.create.content.processing.burner.BlazeBurnerBlock;
import com.zurrtum.create.content.processing.burner.BlazeBurnerBlockEntity;
import com.zurrtum.create.foundation.blockEntity.SmartBlockEntity;
import com.zurrtum.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import com.zurrtum.create.infrastructure.fluids.FluidStack;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlazeBurnerBlockEntity.class)
public abstract class BlazeBurnerBlockEntityMixin extends SmartBlockEntity implements IFluidBurner {

    @Shadow(remap = false) protected BlazeBurnerBlockEntity.FuelType activeFuel;
    @Shadow(remap = false) protected int remainingBurnTime;

    /**
     * Nonzero only between a normal-fuel refuel and the next read of the patched constant, which
     * resets it to zero.
     */
    @Unique
    private int createfluidburner$cachedFallbackBurntime = 0;

    public BlazeBurnerBlockEntityMixin(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Shadow(remap = false) public abstract void updateBlockState();
    @Shadow(remap = false) protected abstract void playSound();
    @Shadow(remap = false) public abstract BlazeBurnerBlock.HeatLevel getHeatLevelFromBlock();
    @Shadow(remap = false) public abstract void spawnParticleBurst(boolean isSoulFlame);

    @Unique
    private SmartFluidTankBehaviour createfluidburner$tankBehaviour;

    @Inject(method = "addBehaviours", at = @At("TAIL"), remap = false)
    public void createfluidburner$addFluidTank(List<BlockEntityBehaviour<?>> behaviours, CallbackInfo ci) {
        // A single tank of capacity 81000 that allows both insertion and extraction; adding it to
        // the list makes it one of the block entity's behaviours.
        createfluidburner$tankBehaviour = SmartFluidTankBehaviour.single(this, 81000)
                .allowInsertion()
                .allowExtraction();
        behaviours.add(createfluidburner$tankBehaviour);
    }

    @Override public SmartFluidTankBehaviour createfluidburner$getTankBehaviour() { return this.createfluidburner$tankBehaviour; }

    @Unique
    private boolean createfluidburner$tryConsumeFluid() {
        // Returns false when nothing is burned; it also returns true, without taking fluid, when a
        // stronger active fuel means the fluid is left alone. The caller ignores the result.
        if (createfluidburner$tankBehaviour == null || createfluidburner$tankBehaviour.isEmpty() || level == null) return false;

        FluidStack currentFluid = createfluidburner$tankBehaviour.getPrimaryHandler().getFluid();
        Identifier fluidId = BuiltInRegistries.FLUID.getKey(currentFluid.getFluid());

        FluidFuelSettings settings = FluidBurnerConfig.getSettings(fluidId);
        if (settings == null) return false;

        // A zero or negative configured amount falls back to 81000 per refuel, and the tank must
        // hold at least that amount.
        int requiredAmount = settings.amountRequired > 0 ? settings.amountRequired : 81000;
        if (currentFluid.getAmount() < requiredAmount) return false;

        BlazeBurnerBlockEntity.FuelType newFuel;
        int newBurnTime;
        
        // A positive superheattime wins and gives SPECIAL fuel; otherwise burntime gives NORMAL
        // fuel, even when burntime is zero.
        if (settings.superheattime > 0) {
            newBurnTime = settings.superheattime;
            newFuel = BlazeBurnerBlockEntity.FuelType.SPECIAL;
        } else {
            newBurnTime = settings.burntime;
            newFuel = BlazeBurnerBlockEntity.FuelType.NORMAL;
            
            // The 5000 constant override in tick consumes this value; cache it here.
            createfluidburner$cachedFallbackBurntime = settings.burntime; 
        }

        // Fuels rank by enum declaration order; a weaker new fuel, or an active SPECIAL fuel with
        // more than 20 ticks left, leaves the tank untouched.
        if (newFuel.ordinal() < activeFuel.ordinal()) return true; 
        if (activeFuel == BlazeBurnerBlockEntity.FuelType.SPECIAL && remainingBurnTime > 20) return true; 

        // The same fuel adds to the time that is left, and a refuel that would pass 10000 is
        // refused; example: 0 left plus 5000 gives 5000, while 6000 left plus 5000 is refused.
        if (newFuel == activeFuel) {
            if (remainingBurnTime + newBurnTime > 10000) return false;
            newBurnTime = Mth.clamp(remainingBurnTime + newBurnTime, 0, 10000);
        }

        activeFuel = newFuel;
        remainingBurnTime = newBurnTime;

        // The client only shows particles; the server plays the sounds, writes the heat level to
        // the block state, and adds a blaze sound if that level changed.
        if (level.isClientSide()) {
            spawnParticleBurst(activeFuel == BlazeBurnerBlockEntity.FuelType.SPECIAL);
        } else {
            BlazeBurnerBlock.HeatLevel prev = this.getHeatLevelFromBlock();
            playSound();
            updateBlockState();
            if (prev != this.getHeatLevelFromBlock()) {
                level.playSound((Player) null, getBlockPos(), SoundEvents.BLAZE_AMBIENT, SoundSource.BLOCKS, 0.125f + level.getRandom().nextFloat() * 0.125f, 1.15f - level.getRandom().nextFloat() * 0.25f);
            }
        }

        // Fluid is removed on both sides after the fuel switch; a tank drained to zero is reset to
        // the shared empty stack.
        currentFluid.decrement(requiredAmount);
        createfluidburner$tankBehaviour.getPrimaryHandler().setFluid(currentFluid.isEmpty() ? FluidStack.EMPTY : currentFluid);
        return true;
    }

    /**
     * Runs just before tick's second updateBlockState call, so fuel set here is in place before
     * that update. Any exception is logged and swallowed, so the rest of tick still runs.
     */
    @Inject(
        at = @At(value = "INVOKE", shift = At.Shift.BEFORE, ordinal = 1,
        target = "Lcom/zurrtum/create/content/processing/burner/BlazeBurnerBlockEntity;updateBlockState()V"),
        method = "tick", remap = false
    )
    public void createfluidburner$appendTick(CallbackInfo ci) {
        // Ensure it ONLY runs when the burner has no burn time left
        if (remainingBurnTime <= 0) {
            try {
                createfluidburner$tryConsumeFluid();
            } catch (Exception e) {
                Constants.LOG.error("Error consuming fluid in Blaze Burner", e);
            }
        }
    }

    /**
     * Every 5000 int literal in tick passes through here; example: after a refuel with burntime
     * 3000, the first read returns 3000 and clears the cache, and later reads get 5000.
     */
    @ModifyConstant(method = "tick", constant = @Constant(intValue = 5000), remap = false)
    public int createfluidburner$modifyDowngradeBurntime(int constant) {
        // Replace the hardcoded 5000 once with the cached fluid burn time.
        if (createfluidburner$cachedFallbackBurntime > 0) {
            int burntime = createfluidburner$cachedFallbackBurntime;
            createfluidburner$cachedFallbackBurntime = 0;
            return burntime;
        }
        // Otherwise keep the original value.
        return constant;
    }
}
