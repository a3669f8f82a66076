/*
 * Mutable holder for the unit a scale should use.
 */
package com.dravanex.scale.model;

public class BleScaleConfig {
    private int scaleUnit;
    public int getScaleUnit() { return scaleUnit; }
    public void setScaleUnit(int scaleUnit) { this.scaleUnit = scaleUnit; }
}
