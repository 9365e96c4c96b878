/*
 * Passes tag and message straight to Android's error-level log.
 */
package com.ralvefen.glb.utils;

import android.util.Log;

public class LogUtil {
    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
