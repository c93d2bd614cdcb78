/*
 * Per-fluid fuel values that Gson maps to JSON by field name; when burning, a positive
 * superheattime takes precedence over burntime.
 */
package com.ixrolio.createfluidburner.config;

public class FluidFuelSettings {
    public int burntime;
    public int superheattime;
    public int amountRequired;

    public FluidFuelSettings(int burntime, int superheattime, int amountRequired) {
        this.burntime = burntime;
        this.superheattime = superheattime;
        this.amountRequired = amountRequired;
    }
}
