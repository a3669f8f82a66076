/*
 * Immutable description of one scale: its MAC address, model id string and category number, fixed
 * at construction and read back through getters.
 */
package com.dravanex.scale.model;

public class BleScale {
    private String mac, modelId;
    private int scaleCategory;

    public BleScale(String mac, String modelId, int scaleCategory) {
        this.mac = mac;
        this.modelId = modelId;
        this.scaleCategory = scaleCategory;
    }

    public String getMac() { return mac; }
    public String getModelId() { return modelId; }
    public int getScaleCategory() { return scaleCategory; }
}
