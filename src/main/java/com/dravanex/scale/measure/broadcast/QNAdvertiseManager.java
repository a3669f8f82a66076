/*
 * Advertises this phone's identity to a scale over BLE. One shared instance both starts the
 * advertisement and serves as its advertise callback, forwarding success or failure to the status
 * callback last passed to getInstance. advertiseFoodiet builds the manufacturer payload and starts
 * advertising, and stop ends it. An advertisement that is already running is left alone unless
 * setResetAdvertise(true) was called first.
 */
package com.dravanex.scale.measure.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.utils.MacUtils;

public class QNAdvertiseManager extends AdvertiseCallback {
    private static final QNAdvertiseManager INSTANCE = new QNAdvertiseManager();
    private AdvertiseStatusCallback statusCallback;
    private BluetoothLeAdvertiser advertiser;
    private boolean resetAdvertise;

    /**
     * Each call replaces the status callback on the shared instance, so earlier callers stop
     * receiving results.
     */
    public static QNAdvertiseManager getInstance(AdvertiseStatusCallback callback) {
        INSTANCE.statusCallback = callback;
        return INSTANCE;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) { statusCallback.onStartSuccess(); }

    @Override
    public void onStartFailure(int errorCode) { statusCallback.onStartFailure(); }

    public void setResetAdvertise(boolean resetAdvertise) { this.resetAdvertise = resetAdvertise; }

    public void advertiseFoodiet(Context ctx, String scaleMac, String modelId, int unit) {
        if (!BleUtils.isSupportAdvertiser(ctx)) {
            statusCallback.onStartFailure();
            return;
        }
        // When an advertisement is already running and no reset was requested, the current packet
        // stays on air unchanged.
        if (advertiser != null && !resetAdvertise) return;
        stop(ctx);
        resetAdvertise = false;
        String[] ar = MacUtils.getAndroidIdAsMac(ctx).split(":");
        // The payload is the scale MAC, then the last three Android-ID octets in reverse order,
        // then the model id and a two-digit hex unit. For example, MAC C1:C2:C3:C4:C5:C6, octets
        // AB, 89 and 67, model 0001 and unit 3 give C1C2C3C4C5C6AB8967000103, which is twelve
        // bytes.
        String hex = scaleMac.replace(":", "") + ar[5] + ar[4] + ar[3] + modelId + String.format("%02X", unit);
        byte[] payload = new byte[hex.length() / 2];
        for (int i = 0; i < payload.length; i++) payload[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
        advertiser.startAdvertising(new AdvertiseSettings.Builder().setConnectable(false).build(),
            new AdvertiseData.Builder().addManufacturerData(0x7D, payload).build(), this);
    }

    public boolean stop(Context ctx) {
        if (advertiser == null) return false;
        advertiser.stopAdvertising(this);
        advertiser = null;
        return true;
    }
}
