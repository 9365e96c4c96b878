/*
 * Immutable add-to-cart body holding merchant number, product id, SKU path, quantity, unit price
 * and product name, all set once in the constructor.
 */
package com.ralvefen.glb.networks.requests;

/**
 * 加入购物车
 */
public class AddCartRequest {
    private String merchant_no;
    /**
     * The product id is a string here but a long in CheckOutBuyRequest.
     */
    private String product_id;
    private String sku_path;
    private int quantity;
    private String unit_price;
    private String product_name;

    public AddCartRequest(String merchant_no, String product_id, String sku_path, int quantity, String unit_price, String product_name) {
        this.merchant_no = merchant_no;
        this.product_id = product_id;
        this.sku_path = sku_path;
        this.quantity = quantity;
        this.unit_price = unit_price;
        this.product_name = product_name;
    }
}
