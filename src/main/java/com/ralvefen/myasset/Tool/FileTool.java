/*
 * Offers static helpers for the activity's screen size in pixels, dp-to-pixel conversion, and
 * reading a whole file into a base64 string.
 */
package com.ralvefen.myasset.Tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 屏幕尺寸、單位換算與文件轉 base64
 */
public class FileTool {

    public static Point getDisplayMetrics(Activity activity) {
        return new Point(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5 + 0.5, giving
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 文件內容的 base64；讀不到時為空串 */
    public static String fileToBase64(File file) {
        // The array is sized from file.length(); readFully throws EOFException, caught below, if
        // the file turns out shorter.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            // NO_WRAP keeps the output on one line, without newlines.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            // Callers cannot tell a read failure from an empty file, which also encodes to an
            // empty string.
            return "";
        }
    }
}
