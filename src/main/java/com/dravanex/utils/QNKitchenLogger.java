/*
 * Thin wrappers over Android Log that write debug and error messages under one fixed tag. The
 * inner variants behave the same as the plain ones.
 */
package com.dravanex.utils;

import android.util.Log;

public class QNKitchenLogger {
    private static final String TAG = "QNKitchen";
    public static void d(String msg) { Log.d(TAG, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
    public static void innerD(String msg) { Log.d(TAG, msg); }
    public static void innerE(String msg) { Log.e(TAG, msg); }
}
