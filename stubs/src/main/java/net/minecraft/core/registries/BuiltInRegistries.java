// Stand-in for the game's built-in registries: only fluids, by identifier and back.
package net.minecraft.core.registries;

import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public class BuiltInRegistries {
    public static final Registry<Fluid> FLUID = new Registry<>(Map.of(Identifier.parse("empty"), Fluid.EMPTY,
            Identifier.parse("lava"), Fluid.LAVA, Identifier.parse("water"), Fluid.WATER));

    public record Registry<T>(Map<Identifier, T> values) {
        /**
         * Unknown ids give null here, whereas the game's fluid registry gives the empty fluid.
         */
        public T getValue(Identifier id) { return values.get(id); }

        public Identifier getKey(T value) {
            return values.keySet().stream().filter(id -> values.get(id) == value).findFirst().orElse(null);
        }
    }
}
