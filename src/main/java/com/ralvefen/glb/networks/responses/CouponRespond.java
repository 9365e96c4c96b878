/*
 * One coupon with status, price, shop name and expiry time, all read-only. status defaults to 0,
 * which the class comment reads as unused.
 */
package com.ralvefen.glb.networks.responses;

/** 优惠券：status 0 未使用，1 失效或已使用 */
public class CouponRespond {
    private int status;
    private String price;
    private String shop_name;
    private String expiration_time;

    public int getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getExpiration_time() {
        return expiration_time;
    }
}
