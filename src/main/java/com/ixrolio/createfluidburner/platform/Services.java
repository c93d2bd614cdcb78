package com.ixrolio.createfluidburner.platform;

import net.fabricmc.loader.api.FabricLoader;

public class Services {
    /**
     * The loader answers which mods are loaded and where the config folder is.
     */
    public static final FabricLoader PLATFORM = FabricLoader.getInstance();
}
