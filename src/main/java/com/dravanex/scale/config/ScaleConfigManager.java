/*
 * Singleton that gives every caller the same mutable scale configuration object, so a unit set
 * through it is seen by all readers.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleConfig;

public class ScaleConfigManager {
    private static final ScaleConfigManager INSTANCE = new ScaleConfigManager();
    private final BleScaleConfig scaleConfig = new BleScaleConfig();
    public static ScaleConfigManager getInstance() { return INSTANCE; }
    public BleScaleConfig getScaleConfig() { return scaleConfig; }
}
