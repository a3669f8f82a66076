/*
 * Single callback through which a decoder hands one food-scale reading to its client. The weight,
 * status flags, scaling ratios, battery, timing and unit list are all passed as separate
 * arguments.
 */
package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;

import java.util.ArrayList;

public interface FoodMeasureCallback {
    void getFoodScaleData(boolean peel, boolean negative, boolean overload, double weight, int scaleVersion, boolean stable,
            ScanResult result, int weightRatio, boolean lowPower, boolean charging, boolean timing, ArrayList<Integer> supportUnits,
            int timeSeconds, int unitRatio, boolean milkPowder, boolean standby, int battery, int decoderType);
}
