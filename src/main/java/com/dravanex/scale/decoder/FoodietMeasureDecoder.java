/*
 * Base class for decoders that turn scale data into readings. Data arrives either from a
 * characteristic identified by UUID or from an advertisement packet with its scan result, and
 * subclasses implement both decodeData forms plus doOnDestroy for teardown.
 */
package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

import java.util.UUID;

public abstract class FoodietMeasureDecoder {
    protected BleScale mScale;
    protected int mBleState;
    protected int scaleVersion;

    /**
     * Only the scale is stored here; the user and callback arguments are not kept by this
     * constructor.
     */
    public FoodietMeasureDecoder(BleScale scale, BleUser user, FoodMeasureCallback measureCallback) {
        mScale = scale;
    }

    public abstract void decodeData(UUID uuid, byte[] bytes);
    public abstract void decodeData(byte[] bytes, ScanResult result);
    public abstract void doOnDestroy();
}
