/*
 * Mutable bean describing a scale as it is reported to the scale-info listener. It holds a
 * category, a broadcast device type and a unit, all plain ints with no validation.
 */
package com.dravanex.scale.model;

public class ScaleInfo {
    private int scaleCategory, broadCastDeviceType, scaleUnit;
    public int getScaleCategory() { return scaleCategory; }
    public void setScaleCategory(int scaleCategory) { this.scaleCategory = scaleCategory; }
    public int getBroadCastDeviceType() { return broadCastDeviceType; }
    public void setBroadCastDeviceType(int broadCastDeviceType) { this.broadCastDeviceType = broadCastDeviceType; }
    public int getScaleUnit() { return scaleUnit; }
    public void setScaleUnit(int scaleUnit) { this.scaleUnit = scaleUnit; }
}
