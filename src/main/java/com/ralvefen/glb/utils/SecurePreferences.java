/*
 * Each call fetches the app's private preference file, glb_secure, through the application
 * context.
 */
package com.ralvefen.glb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvefen.glb.GlbApplication;

/**
 * 登录信息等本地存储
 */
public class SecurePreferences {
    public static SharedPreferences getInstance() {
        return GlbApplication.getContext().getSharedPreferences("glb_secure", Context.MODE_PRIVATE);
    }
}
