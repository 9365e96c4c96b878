/*
 * Read-only shop summary with logo, shop name, seller phone and address, all as strings with no
 * setters.
 */
package com.ralvefen.glb.models;

/** 商铺信息 */
public class GetShopModel {
    private String logo;
    private String shop_name;
    private String seller_phone;
    private String address;

    public String getLogo() {
        return logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getSeller_phone() {
        return seller_phone;
    }

    public String getAddress() {
        return address;
    }
}
