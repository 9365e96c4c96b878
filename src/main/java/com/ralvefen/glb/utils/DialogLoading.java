/*
 * Keeps at most one progress dialog in a static field; showing a new one first dismisses the old
 * one.
 */
package com.ralvefen.glb.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载中对话框
 */
public class DialogLoading {
    private static ProgressDialog dialog;

    public static DialogLoading showDialog(Activity activity) {
        cancelDialog();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.show();
        return new DialogLoading();
    }

    public static void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later setTipMsg on any
        // handle does nothing.
        dialog = null;
    }

    public void setTipMsg(String msg) {
        if (dialog != null) {
            dialog.setMessage(msg);
        }
    }
}
