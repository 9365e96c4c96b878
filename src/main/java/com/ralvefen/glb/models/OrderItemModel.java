/*
 * Read-only line of an order: product name, thumbnail URL, SKU name, quantity, and unit and market
 * prices. It is Serializable so that it can nest inside CheckOutOrderModel.
 */
package com.ralvefen.glb.models;

import java.io.Serializable;

/**
 * 订单商品
 */
public class OrderItemModel implements Serializable {
    private String product_name;
    private String thumbnails_url;
    private String sku_name;
    /**
     * The quantity is the only numeric field here; both prices stay strings.
     */
    private int quantity;
    private String unit_price;
    private String market_price;

    public String getProduct_name() {
        return product_name;
    }

    public String getThumbnails_url() {
        return thumbnails_url;
    }

    public String getSku_name() {
        return sku_name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getMarket_price() {
        return market_price;
    }
}
