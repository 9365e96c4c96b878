/*
 * Immutable checkout line holding merchant number, product id, quantity, SKU path, name and unit
 * price.
 */
package com.ralvefen.glb.networks.requests;

/**
 * 结算（立即购买/购物车结算）的一件商品
 */
public class CheckOutBuyRequest {
    private String merchant_no;
    /**
     * A long id here, unlike the string id in AddCartRequest.
     */
    private long product_id;
    private int quantity;
    private String sku_path;
    private String name;
    private String unit_price;

    public CheckOutBuyRequest(String merchant_no, long product_id, int quantity, String sku_path, String name, String unit_price) {
        this.merchant_no = merchant_no;
        this.product_id = product_id;
        this.quantity = quantity;
        this.sku_path = sku_path;
        this.name = name;
        this.unit_price = unit_price;
    }
}
