package com.ralvefen.glb.utils;

import android.os.SystemClock;

/**
 * 防止连续点击：距上次调用不足间隔时算重复
 */
public class NoDoubleClickUtils {
    /**
     * Starts a minute in the past, so the first call with the default interval never counts as a
     * repeat.
     */
    private static long lastTime = -60000;

    public static boolean isDoubleClick() {
        return isDoubleClick(1000);
    }

    public static boolean isDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - lastTime < interval;
        // Updated even on a repeat, so taps every 800 ms keep counting as repeats.
        lastTime = now;
        return isDouble;
    }
}
