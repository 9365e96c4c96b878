/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.ralvefen.glb.utils;

import android.widget.Toast;

import com.ralvefen.glb.GlbApplication;

public class ToastUtil {
    public static void showToast(String msg) {
        Toast.makeText(GlbApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
