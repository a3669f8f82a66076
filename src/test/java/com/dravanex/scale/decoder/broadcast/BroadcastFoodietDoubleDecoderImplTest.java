/*
 * Robolectric tests for the broadcast food-scale decoder. Each test builds a decoder for scale
 * C1:C2:C3:C4:C5:C6 with a fixed Android ID, feeds it 11-byte packets, and records connect,
 * disconnect and reading events as strings in one shared list. A reading is written as flag
 * letters P, N, O and S, followed by weight, ratio, unit ratio and version. The tests check which
 * app ids are accepted in free and one-to-one modes, and how advertising is renewed and stopped.
 */
package com.dravanex.scale.decoder.broadcast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;
import com.dravanex.scale.config.*;
import com.dravanex.scale.model.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class BroadcastFoodietDoubleDecoderImplTest implements BroadcastManagerCallbacks {
    /**
     * MINE equals the three Android-ID bytes this phone advertises, as the payload check in
     * oneToOneBindsToThisPhoneOnly shows, while OTHER matches neither MINE nor FREE.
     */
    private static final int MINE = 0xAB8967, FREE = 0xFFFFFF, OTHER = 0x123456;
    private static final String W = "S123.45/2/1/4";
    private final android.content.Context ctx = RuntimeEnvironment.getApplication();
    private final ShadowBluetoothLeAdvertiser adv = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser());
    private final ShadowLooper looper = ShadowLooper.shadowMainLooper();
    private final List<String> events = new ArrayList<>();
    private BroadcastFoodietDoubleDecoderImpl d;

    private void start(boolean oneToOne) {
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        d = new BroadcastFoodietDoubleDecoderImpl(ctx, new BleScale("C1:C2:C3:C4:C5:C6", "0001", 2), new BleUser(), oneToOne,
            (peel, negative, overload, weight, version, stable, result, ratio, b1, b2, b3, units, i1, unitRatio, b4, b5, i2, i3) ->
            events.add((peel ? "P" : "") + (negative ? "N" : "") + (overload ? "O" : "") + (stable ? "S" : "") + weight + "/" + ratio + "/" + unitRatio + "/" + version), this);
    }

    private void feed(int appId, int unit, int flags) {
        // Every fed packet has type 0x7D, version 4, ratio 2 and weight bytes 00 30 39, so any
        // accepted packet reads 123.45.
        d.decodeData(new byte[]{0x7D, 4, (byte) (appId >> 16), (byte) (appId >> 8), (byte) appId, (byte) unit, 2, 0, 0x30, 0x39, (byte) flags}, null);
    }

    @Test
    public void freeScaleWeighsAndReportsUnitChanges() {
        List<String> infos = new ArrayList<>();
        // The listener lives on a process-wide singleton, so it records category, device type and
        // unit digits for this test only because it is set before start.
        RealScaleInfoManager.getInstance().setRealScaleInfoListener(i -> infos.add(i.getScaleCategory() + "" + i.getBroadCastDeviceType() + i.getScaleUnit()));
        start(false);
        // Flags 0b11011 set the steady, peel and overload bits, which gives the P, O and S letters
        // in the expected event.
        feed(OTHER, 3, 0b11011);
        feed(OTHER, 3, 0b11011);
        feed(OTHER, 1, 0b0100);
        // Both of these packets are expected to be ignored: the first has the wrong type byte, and
        // the next one is only ten bytes long.
        d.decodeData(new byte[]{0x7C, 4, 0, 0, 0, 3, 2, 0, 0, 1, 1}, null);
        d.decodeData(new byte[]{0x7D, 4, 0, 0, 0, 3, 2, 0, 0, 1}, null);
        assertEquals(List.of("on", "POS123.45/2/1/4", "on", "POS123.45/2/1/4", "on", "N123.45/2/0/4"), events);
        // Unit info is expected only when the unit changes, first to 3 and then to 1, and not for
        // the repeated packet.
        assertEquals(List.of("213", "201"), infos);
    }

    @Test
    public void oneToOneBindsToThisPhoneOnly() {
        ScaleConfigManager.getInstance().getScaleConfig().setScaleUnit(3);
        start(true);
        feed(MINE, 3, 1);
        feed(FREE, 3, 1);
        // The payload is the scale MAC, then AB8967 from the Android ID, then model 0001 and the
        // configured unit 3.
        assertEquals("c1c2c3c4c5c6ab8967000103", HexFormat.of().formatHex(adv.getLastAdvertisingData().getManufacturerSpecificData().get(0x7D)));
        feed(OTHER, 3, 1);
        // A foreign app id is expected to leave no active advertisement and, as the event list
        // shows, to produce a disconnect.
        assertEquals(0, adv.getAdvertisementRequestCount());
        // Once advertising is unsupported, the same foreign id is expected to be accepted as a
        // reading.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setIsMultipleAdvertisementSupported(false);
        feed(OTHER, 3, 1);
        assertEquals(List.of("on", W, "on", W, "off", "on", W), events);
    }

    @Test
    public void advertisingIsResentUntilTheScaleAnswersAndStops() {
        start(true);
        feed(FREE, 3, 1);
        looper.idle();
        var first = adv.getLastAdvertisingData();
        // Three seconds later, a repeated FREE packet is expected to cause a fresh advertisement
        // object.
        looper.idleFor(Duration.ofSeconds(3));
        feed(FREE, 3, 1);
        var second = adv.getLastAdvertisingData();
        assertNotSame(first, second);
        looper.idle();
        // After the scale reports MINE, the advertisement is expected to stop being renewed.
        feed(MINE, 3, 1);
        looper.idleFor(Duration.ofSeconds(3));
        feed(MINE, 3, 1);
        assertSame(second, adv.getLastAdvertisingData());
        assertTrue(d.stopAdvertise());
        feed(MINE, 3, 1);
        // After a start failure, stopAdvertise is expected to find nothing left to stop.
        d.onStartFailure();
        assertFalse(d.stopAdvertise());
        feed(FREE, 3, 1);
        looper.idle();
        d.doOnDestroy();
        looper.idle();
        assertFalse(d.stopAdvertise());
        // Destroying the decoder must leave no task pending on the main looper.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    public void onDeviceConnected() { events.add("on"); }

    public void onDeviceDisconnected() { events.add("off"); }
}
