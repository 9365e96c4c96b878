/*
 * A coupon offer with price, points cost, shop name and expiry, all strings and read-only; the
 * points value needs parsing before any comparison.
 */
package com.ralvefen.glb.networks.responses;

/** 可用积分兑换的优惠券 */
public class ExchangeCouponRespond {
    private String price;
    private String integral;
    private String shop_name;
    private String expiration_time;

    public String getPrice() {
        return price;
    }

    public String getIntegral() {
        return integral;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getExpiration_time() {
        return expiration_time;
    }
}
