/*
 * Reports only whether starting a BLE advertisement succeeded or failed, with no error detail.
 */
package com.dravanex.scale.decoder;

public interface AdvertiseStatusCallback {
    void onStartSuccess();

    void onStartFailure();
}
