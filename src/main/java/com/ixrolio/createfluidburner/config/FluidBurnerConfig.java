/*
 * Keeps a map from fluid id strings to fuel settings, filled from a pretty-printed JSON file in
 * the platform config directory. load must run before getSettings returns anything. load reads the
 * file if it exists; otherwise it adds a lava entry and writes the file out.
 */
package com.ixrolio.createfluidburner.config;

import com.ixrolio.createfluidburner.Constants;
import com.ixrolio.createfluidburner.platform.Services;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class FluidBurnerConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(Services.PLATFORM.getConfigDir().toFile(), "create_fluid_burner.json");

    /**
     * A failed read leaves this map unchanged; on the first load that means it stays empty, so no
     * fluid burns.
     */
    private static Map<String, FluidFuelSettings> fluidFuels = new HashMap<>();

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                Type type = new TypeToken<Map<String, FluidFuelSettings>>() {}.getType();
                fluidFuels = GSON.fromJson(reader, type);
                // An empty file parses to null
                if (fluidFuels == null) fluidFuels = new HashMap<>();
                Constants.LOG.info("Loaded {} fluid fuel configurations.", fluidFuels.size());
            } catch (IOException | JsonParseException e) {
                Constants.LOG.error("Failed to load create_fluid_burner.json", e);
            }
        } else {
            Constants.LOG.info("Generating default create_fluid_burner.json");
            // Default entry: lava gives 5000 normal burn time and no superheat, and each refuel
            // uses 81000 units.
            fluidFuels.put("minecraft:lava", new FluidFuelSettings(5000, 0, 81000));
            save();
        }
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(fluidFuels, writer);
        } catch (IOException e) {
            Constants.LOG.error("Failed to save create_fluid_burner.json", e);
        }
    }

    public static FluidFuelSettings getSettings(Identifier fluidId) {
        // A null id, or an id with no entry, returns null, which the burner treats as not a fuel.
        if (fluidId == null) return null;
        return fluidFuels.get(fluidId.toString());
    }
}
