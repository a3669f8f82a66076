/*
 * Notifies a listener when a broadcasting scale is treated as connected or disconnected.
 */
package com.dravanex.scale.decoder.broadcast;

public interface BroadcastManagerCallbacks {
    void onDeviceConnected();

    void onDeviceDisconnected();
}
