/*
 * Stores one address as JSON under a fixed preference key and reads it back with Gson.
 */
package com.ralvefen.glb.utils;

import com.google.gson.Gson;
import com.ralvefen.glb.networks.responses.AddressDetailResponse;

/**
 * 未登录时的收货地址，以 JSON 存在本地
 */
public class AddressJsonUtil {
    private static final String KEY = "ADDRESS_JSON";

    public static void saveAddressResult(AddressDetailResponse address) {
        // commit writes synchronously, so the address is stored before this method returns.
        SecurePreferences.getInstance().edit().putString(KEY, new Gson().toJson(address)).commit();
    }

    public static AddressDetailResponse getAddressResult() {
        // If nothing was saved, the stored string is null and Gson returns null rather than an
        // object.
        return new Gson().fromJson(SecurePreferences.getInstance().getString(KEY, null), AddressDetailResponse.class);
    }
}
