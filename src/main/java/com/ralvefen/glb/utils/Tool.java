/*
 * Static helpers shared across screens: a phone-number check, building picture URLs, BigDecimal
 * price formatting, dp-to-pixel conversion, date formatting and day comparison, and showing or
 * hiding the soft keyboard through InputMethodManager.
 */
package com.ralvefen.glb.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvefen.glb.GlbApplication;
import com.ralvefen.glb.managers.UserManager;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tool {
    public static boolean checkPhoneNum(String phone) {
        return RegexUtils.isMobileSimple(phone);
    }

    /** 图片地址：完整地址原样返回，否则拼在图片访问域名后 */
    public static String getPicUrl(String path, int width) {
        // Null, empty, and anything already starting with "http" (which covers https) come back
        // unchanged; only a relative path gets the picture host prefix from UserManager.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return UserManager.getPicLookUrl() + path;
    }

    public static boolean isZero(String value) {
        // Empty counts as zero; otherwise signum compares the numeric value, so "0.00" and "-0"
        // are zero too. A non-numeric string makes the BigDecimal constructor throw
        // NumberFormatException.
        return TextUtils.isEmpty(value) || new BigDecimal(value).signum() == 0;
    }

    public static String formatPrice(String value) {
        // Rounds half up to two places and prints without an exponent: "3.145" gives "3.15", "5"
        // gives "5.00", and an empty value gives "0.00".
        return TextUtils.isEmpty(value) ? "0.00" : new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatPrice(double value) {
        // Goes through String.valueOf so the double's shortest decimal text is what gets rounded:
        // 2.675 becomes "2.675" and then "2.68", whereas the exact binary value of that double
        // would round to 2.67.
        return formatPrice(String.valueOf(value));
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive sizes: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String formatSimpleDate(Date date) {
        // A new SimpleDateFormat is made per call because that class is not thread-safe and no
        // instance is shared here.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String formatSimpleDateX(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /** 1：date1 晚于 date2，-1：早于，0：相同 */
    public static int compare_date(String date1, String date2) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Integer.signum turns Date.compareTo into exactly -1, 0 or 1. Only the leading
            // yyyy-MM-dd part is parsed, so any time after it is ignored, and if either date
            // cannot be parsed the result is 0, the same as equal days.
            return Integer.signum(df.parse(date1).compareTo(df.parse(date2)));
        } catch (ParseException e) {
            return 0;
        }
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showInputMethod() {
        // Uses the application context, so no activity is needed; being a toggle, it opens or
        // closes the keyboard depending on its current state.
        imm(GlbApplication.getContext()).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideInputMethod(Activity activity, View view) {
        imm(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Does nothing when no view has focus, since hiding needs the window token of a focused
        // view.
        if (view != null) {
            hideInputMethod(activity, view);
        }
    }

    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm(activity).showSoftInput(view, 0);
        }
    }
}
