/*
 * A single shared instance that prepares an Activity window for web content by setting a
 * translucent pixel format and turning on hardware acceleration.
 */
package com.ralvefen.glb.utils;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.WindowManager;

/**
 * X5 内核网页所需的窗口设置
 */
public class APIWebviewTBS {
    private static final APIWebviewTBS INSTANCE = new APIWebviewTBS();

    public static APIWebviewTBS getAPIWebview() {
        return INSTANCE;
    }

    public void initTBSActivity(Activity activity) {
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Passing the same value as flag and mask turns only this flag on and leaves the window's
        // other flags unchanged.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
}
