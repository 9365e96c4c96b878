/*
 * Further static UI helpers: a password input filter, screen width, forcing focus and the keyboard
 * onto a field, saving a view as a JPEG file, and checking whether WeChat is installed.
 */
package com.ralvefen.glb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
    /** 密码只允许字母、数字和下划线 */
    public static InputFilter getFilter() {
        // Returns only the allowed characters of each inserted span, so typing or pasting "ab-c 1"
        // yields "abc1". Because a String is always returned and never null, the input is always
        // replaced by the filtered text.
        return (source, start, end, dest, dstart, dend) ->
                source.subSequence(start, end).toString().replaceAll("[^A-Za-z0-9_]", "");
    }

    public static int windowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The focusable flags are set first so that requestFocus can succeed on a field that was
        // not focusable; showSoftInput only takes effect once the field has focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /** 把 view 畫成圖片存到 path（jpg） */
    public static void getScreenHot(View view, String path) {
        // The bitmap takes the view's current size, so the view must already be laid out; a width
        // or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even when writing fails; an IOException only shows
        // a toast.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            ToastUtil.showToast("保存失敗");
        }
    }

    /** 是否装了微信 */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Looks up the WeChat package by name; the lookup throws when the package is absent,
            // and that exception becomes false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
