/*
 * Holds the mod id, the display name, and a logger named after the display name that all log
 * output goes through.
 */
package com.ixrolio.createfluidburner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "createfluidburner";
    public static final String MOD_NAME = "Create Fluid Burner";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);
}
