/*
 * Keeps the application Context in a static field set in onCreate, so getContext returns null
 * until the Application has been created.
 */
package com.ralvefen.glb;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，提供全局 Context
 */
public class GlbApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
