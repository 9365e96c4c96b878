/*
 * Read-only pickup point with a long id, shop name, address and phone. It is Serializable, so it
 * can be stored whole.
 */
package com.ralvefen.glb.networks;

import java.io.Serializable;

/** 自提地点 */
public class GetPositionResponse implements Serializable {
    private long id;
    private String shop_name;
    private String address;
    private String phone;

    public long getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
