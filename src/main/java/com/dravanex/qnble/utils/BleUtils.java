/*
 * Reports whether a default Bluetooth adapter exists and supports multiple BLE advertisements. It
 * returns false when the device has no adapter.
 */
package com.dravanex.qnble.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BleUtils {
    public static boolean isSupportAdvertiser(Context ctx) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isMultipleAdvertisementSupported();
    }
}
