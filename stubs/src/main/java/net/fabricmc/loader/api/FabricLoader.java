// Stand-in for the loader: reads every fabric.mod.json on the class path and answers from it.
package net.fabricmc.loader.api;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<JsonObject> mods = new ArrayList<>();
    private final Path configDir = Path.of(System.getProperty("game.dir", "."), "config");

    private FabricLoader() {
        try {
            Files.createDirectories(configDir);
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream())) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public List<JsonObject> getAllMods() { return mods; }

    public boolean isModLoaded(String id) { return mods.stream().anyMatch(mod -> id.equals(mod.get("id").getAsString())); }

    public Path getConfigDir() { return configDir; }

    /**
     * Every mod must list this key here, and only no-argument constructors are used; Fabric skips
     * mods that lack the key and also accepts method references.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
        }
        return entrypoints;
    }
}
