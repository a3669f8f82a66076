/*
 * Process-wide singleton holding at most one scale-info listener. Setting a listener replaces the
 * previous one, and the getter returns null until one is set.
 */
package com.dravanex.scale.config;

public class RealScaleInfoManager {
    private static final RealScaleInfoManager INSTANCE = new RealScaleInfoManager();
    private RealScaleInfoListener realScaleInfoListener;
    public static RealScaleInfoManager getInstance() { return INSTANCE; }
    public RealScaleInfoListener getRealScaleInfoListener() { return realScaleInfoListener; }
    public void setRealScaleInfoListener(RealScaleInfoListener listener) { realScaleInfoListener = listener; }
}
