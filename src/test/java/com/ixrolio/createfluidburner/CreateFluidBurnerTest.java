/*
 * Drives the mod through the stub game: start runs the main entrypoints once, then each test
 * places a fresh Blaze Burner, fills or drains its tank with pipe and ticks it. The fuel table
 * lives in create_fluid_burner.json in the config folder, and fuels rewrites and reloads it, so
 * tests that depend on it set it first. JUnit makes a new instance for each test method, so the
 * blazeSounds counter starts at zero in every test.
 */
package com.ixrolio.createfluidburner;

import static net.fabricmc.loader.impl.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixrolio.createfluidburner.config.*;
import com.ixrolio.createfluidburner.platform.Services;
import com.zurrtum.create.content.processing.burner.BlazeBurnerBlockEntity;
import java.io.IOException;
import java.nio.file.*;
import java.util.List;
import net.fabricmc.fabric.api.transfer.v1.fluid.*;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.core.*;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import org.junit.jupiter.api.*;

class CreateFluidBurnerTest {
    private static final Path FUELS = Services.PLATFORM.getConfigDir().resolve("create_fluid_burner.json");
    /**
     * Water burns 2 ticks per 1000 mB, while lava gives only superheattime 4; the tests below show
     * such an entry taking a whole 81000 mB tank.
     */
    private static final String WATER_AND_LAVA = "{\"minecraft:water\": {\"burntime\": 2, \"amountRequired\": 1000}, \"minecraft:lava\": {\"superheattime\": 4}}";
    private int blazeSounds;

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        // Runs every main entrypoint listed in the fabric.mod.json files once before any test;
        // with no steps given, no burner is ticked here.
        main(new String[0]);
    }

    /**
     * Reloads right after writing, so the next getSettings call sees the new table.
     */
    private static void fuels(String json) throws IOException {
        Files.writeString(FUELS, json);
        FluidBurnerConfig.load();
    }

    private static List<Integer> fuel(String id) {
        FluidFuelSettings fuel = FluidBurnerConfig.getSettings(Identifier.parse(id));
        // Null means the id is not in the loaded table; otherwise the list is burntime,
        // superheattime, amountRequired, in that order.
        return fuel == null ? null : List.of(fuel.burntime, fuel.superheattime, fuel.amountRequired);
    }

    /**
     * The level counts its playSound calls instead of printing them, which is how tick reports
     * sounds; client sets the side the level reports.
     */
    private BlazeBurnerBlockEntity burner(boolean client) {
        return place(new Level(client) {
            @Override
            public void playSound(Player player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
                blazeSounds++;
            }
        });
    }

    private String tick(BlazeBurnerBlockEntity burner, int times) {
        for (int i = 0; i < times; i++) burner.tick();
        // Gives fuel type, remaining burn ticks, heat level, tank amount and sounds so far, for
        // example "NORMAL 2 KINDLED 1500 1".
        return burner.getActiveFuel() + " " + burner.getRemainingBurnTime() + " " + burner.getHeatLevelFromBlock() + " " + tank(burner).getAmount() + " " + blazeSounds;
    }

    @Test
    void startGivesTheBurnerATankThatPipesFindOnEverySide() {
        assertTrue(Services.PLATFORM.isModLoaded("createfluidburner"));
        BlazeBurnerBlockEntity burner = burner(false);
        // 81000 droplets is one bucket, and the default lava entry below requires exactly this
        // amount.
        assertEquals(81000, tank(burner).getCapacity());
        for (Direction side : Direction.values()) assertNotNull(FluidStorage.SIDED.find(burner, side));
    }

    @Test
    void fuelTableIsWrittenOnFirstStartThenReadAsEdited() throws IOException {
        // With no file, load writes the default table, and that text is kept to restore it later.
        Files.deleteIfExists(FUELS);
        FluidBurnerConfig.load();
        String written = Files.readString(FUELS);
        fuels("");
        assertNull(fuel("minecraft:lava"));
        fuels(written);
        assertEquals(List.of(5000, 0, 81000), fuel("minecraft:lava"));
        // Malformed JSON keeps the table loaded before, so lava still reads 5000, 0, 81000.
        fuels("{");
        assertEquals(List.of(5000, 0, 81000), fuel("minecraft:lava"));
        // A valid file replaces the whole table, so the new id appears and lava is gone.
        fuels("{\"othermod:oil\": {\"burntime\": 7, \"superheattime\": 3, \"amountRequired\": 500}}");
        assertEquals(List.of(7, 3, 500), fuel("othermod:oil"));
        assertNull(fuel("minecraft:lava"));
    }

    @Test
    void pipesFillAndDrainTheTankOnCommitWithinItsCapacityAndFluid() {
        BlazeBurnerBlockEntity burner = burner(false);
        // A blank fluid moves nothing, and lava can neither be added to nor drained from a tank
        // that holds water.
        assertEquals(0, pipe(burner, Fluid.EMPTY, 1000));
        assertEquals(1000, pipe(burner, Fluid.WATER, 1000));
        assertEquals(0, pipe(burner, Fluid.LAVA, 1000));
        assertEquals(0, pipe(burner, Fluid.LAVA, -1000));
        var water = FluidVariant.of(Fluid.WATER);
        // The tank holds 1000 water, so 60000 more fits, and then only 20000 of the next 60000
        // fits before reaching 81000.
        try (var outer = Transaction.openOuter(); var nested = outer.openNested()) {
            assertEquals(60000, tank(burner).insert(water, 60000, nested));
            assertEquals(20000, tank(burner).insert(water, 60000, nested));
            nested.commit();
            // The outer transaction closes without a commit, which undoes the insertions and the
            // extraction, so 1000 water is left to drain.
            assertEquals(81000, tank(burner).extract(water, 90000, outer));
            assertEquals(0, tank(burner).extract(water, 90000, outer));
        }
        assertEquals(1000, pipe(burner, Fluid.WATER, -1000));
        assertTrue(tank(burner).getResource().isBlank());
    }

    @Test
    void burningTakesAListedFluidOnceTheBurnTimeRunsOut() throws IOException {
        fuels(WATER_AND_LAVA);
        BlazeBurnerBlockEntity burner = burner(false);
        pipe(burner, Fluid.WATER, 2500);
        // One tick takes 1000 of the 2500 mB, sets 2 burn ticks and plays one sound.
        assertEquals("NORMAL 2 KINDLED 1500 1", tick(burner, 1));
        assertEquals("NORMAL 2 KINDLED 500 1", tick(burner, 2));
        // Only 500 mB is left, below the 1000 required, so nothing is taken and the burner goes
        // out.
        assertEquals("NONE 0 SMOULDERING 500 1", tick(burner, 2));
        pipe(burner, Fluid.WATER, -500);
        pipe(burner, Fluid.LAVA, 81000);
        // Lava takes the full 81000 tank for 4 superheat ticks and plays the second sound.
        assertEquals("SPECIAL 4 SEETHING 0 2", tick(burner, 1));

        BlazeBurnerBlockEntity client = burner(true);
        pipe(client, Fluid.WATER, 1000);
        // A client-side burner also takes fuel, but the sound count stays at 2.
        assertEquals("NORMAL 2 KINDLED 0 2", tick(client, 1));
        fuels("{}");
        pipe(client, Fluid.WATER, 1000);
        // With an empty table, water is not fuel, so the 1000 mB stays and the burn ends.
        assertEquals("NONE 0 SMOULDERING 1000 2", tick(client, 3));
    }

    @Test
    void specialFallingBackAfterANormalFluidBurnsForThatFluidsBurntimeOnce() throws IOException {
        fuels(WATER_AND_LAVA);
        BlazeBurnerBlockEntity burner = burner(false);
        pipe(burner, Fluid.WATER, 1000);
        tick(burner, 1);
        pipe(burner, Fluid.LAVA, 81000);
        tick(burner, 2);
        // When the 4 superheat ticks end, the burner falls back to NORMAL for water's 2 ticks
        // instead of the stub's 5000.
        assertEquals("NORMAL 2 KINDLED 0 2", tick(burner, 4));
        pipe(burner, Fluid.LAVA, 81000);
        tick(burner, 2);
        pipe(burner, Fluid.LAVA, 81000);
        // The water fallback has already been used once, so this superheat ends in the stub's own
        // 5000-tick NORMAL burn, and the lava just piped stays in the tank.
        assertEquals("NORMAL 5000 KINDLED 81000 3", tick(burner, 4));
    }
}
