/*
 * Takes the first twelve characters of the Android ID, upper-cases them and joins them as
 * colon-separated pairs. For example, 0123456789ab becomes 01:23:45:67:89:AB.
 */
package com.dravanex.scale.utils;

import android.content.Context;
import android.provider.Settings;

public class MacUtils {
    public static String getAndroidIdAsMac(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        String hex = id == null ? "" : id.substring(0, Math.min(12, id.length())).toUpperCase();
        return hex.replaceAll("..(?!$)", "$0:");
    }
}
