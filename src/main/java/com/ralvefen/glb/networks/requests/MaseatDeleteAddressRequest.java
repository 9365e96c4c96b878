/*
 * The id is a string here, while the add request uses an int.
 */
package com.ralvefen.glb.networks.requests;

/** 刪除錢包地址 */
public class MaseatDeleteAddressRequest {
    private String id;

    public MaseatDeleteAddressRequest(String id) {
        this.id = id;
    }
}
