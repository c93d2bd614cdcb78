/*
 * Fabric entry point that runs the common setup, which loads the config, and then registers the
 * burner's fluid storage lookup.
 */
package com.ixrolio.createfluidburner;

import net.fabricmc.api.ModInitializer;

public class CreateFluidBurner implements ModInitializer {

    @Override
    public void onInitialize() {
        Constants.LOG.info("Hello Fabric world!");
        CommonClass.init();
        
        FabricFluidBurnerStorage.register();
    }
}
