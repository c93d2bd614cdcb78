/*
 * Loads the fluid fuel config, then logs a greeting if the platform reports this mod's id as
 * loaded.
 */
package com.ixrolio.createfluidburner;

import com.ixrolio.createfluidburner.config.FluidBurnerConfig;
import com.ixrolio.createfluidburner.platform.Services;

public class CommonClass {

    public static void init() {
        FluidBurnerConfig.load();
        if (Services.PLATFORM.isModLoaded(Constants.MOD_ID)) {
            Constants.LOG.info("Hello to createfluidburner");
        }
    }
}
