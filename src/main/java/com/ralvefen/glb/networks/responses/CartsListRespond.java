/*
 * Groups one merchant's cart entries with that merchant's number, shop name, logo and
 * entrepot_name. Every field is read-only. getCarts returns the list itself, so a caller that
 * changes the list changes this object.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.CartListModel;

import java.util.List;

/**
 * 购物车：一个商家的商品
 */
public class CartsListRespond {
    private String merchant_no;
    private String shop_name;
    private String logo;
    private String entrepot_name;
    private List<CartListModel> carts;

    public String getMerchant_no() {
        return merchant_no;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getEntrepot_name() {
        return entrepot_name;
    }

    public List<CartListModel> getCarts() {
        return carts;
    }
}
