/*
 * Read-only product name, int quantity and price string for one entry.
 */
package com.ralvefen.glb.models;

/**
 * 分润详情里的一件商品
 */
public class QROrderItemsModel {
    private String product_name;
    private int quantity;
    private String price;

    public String getProduct_name() {
        return product_name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }
}
