// Stand-in for Create's block entity types: only the Blaze Burner's.
package com.zurrtum.create;

import com.zurrtum.create.content.processing.burner.BlazeBurnerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class AllBlockEntityTypes {
    public static final BlockEntityType<BlazeBurnerBlockEntity> HEATER = new BlockEntityType<>(BlazeBurnerBlockEntity::new);
}
