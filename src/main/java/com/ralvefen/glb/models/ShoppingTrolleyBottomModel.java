/*
 * Holds the footer data for one brand group in the cart: the brand id, the points ratio as text,
 * and a running total.
 */
package com.ralvefen.glb.models;

import java.math.BigDecimal;

/**
 * 购物车底部模型
 */

public class ShoppingTrolleyBottomModel {
    private String shopID;                       // 这里的ShopID为品牌ID 为了区分不同的品牌
    private String integer;                      // 这里的integer表示的按积分支付的积分比
    /**
     * Starts at 0.00 with scale 2. BigDecimal is immutable, so a caller adds to the total by
     * building a new value and passing it to setAll.
     */
    private BigDecimal all = new BigDecimal("0.00");

    public ShoppingTrolleyBottomModel(String shopID, String integer) {
        this.shopID = shopID;
        this.integer = integer;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getInteger() {
        return integer;
    }

    public void setInteger(String integer) {
        this.integer = integer;
    }

    public BigDecimal getAll() {
        return all;
    }

    public void setAll(BigDecimal all) {
        this.all = all;
    }
}
