/*
 * Parses a scale advertisement of at least 11 bytes. Byte 0 is the packet type, byte 1 the
 * version, bytes 2-4 an app id, byte 5 the unit, byte 6 a decimal ratio, bytes 7-9 a big-endian
 * weight and byte 10 the status bits. buildData returns null for a null array, a short array or a
 * wrong type.
 */
package com.dravanex.scale.model;

public class BaseBroadcastData {
    private final byte[] b;
    private final String appMac;

    private BaseBroadcastData(byte[] bytes) {
        b = bytes.clone();
        appMac = String.format("%02X%02X%02X", b[2], b[3], b[4]);
    }

    public static BaseBroadcastData buildData(byte[] bytes, int type) {
        return bytes == null || bytes.length < 11 || (bytes[0] & 0xFF) != type ? null : new BaseBroadcastData(bytes);
    }

    public int getScaleVersion() { return b[1] & 0xFF; }
    public String getAppMac() { return appMac; }
    public int getUnitType() { return b[5] & 0xFF; }
    public int getWeightRatio() { return b[6] & 0xFF; }
    /**
     * For example, bytes 00 30 39 give 12345, and dividing by 10^2 for ratio 2 gives 123.45.
     */
    public double getWeight() { return ((b[7] & 0xFF) << 16 | (b[8] & 0xFF) << 8 | b[9] & 0xFF) / Math.pow(10, getWeightRatio()); }
    public boolean isSteady() { return (b[10] & 1) != 0; }
    public boolean isPeel() { return (b[10] & 2) != 0; }
    public boolean isNegative() { return (b[10] & 4) != 0; }
    public boolean isOverload() { return (b[10] & 8) != 0; }
}
