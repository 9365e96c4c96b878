/*
 * Read-only SKU entry.
 */
package com.ralvefen.glb.models;

/**
 * 商品的一个规格组合：名称如 颜色:黑;版本:标准
 */
public class ProductSkusModel {
    private String sku_name;
    /**
     * Uses the same field name as AddCartRequest and CheckOutBuyRequest.
     */
    private String sku_path;
    /**
     * Stock is kept as text and must be parsed before any comparison.
     */
    private String stock;
    private String price;

    public String getSku_name() {
        return sku_name;
    }

    public String getSku_path() {
        return sku_path;
    }

    public String getStock() {
        return stock;
    }

    public String getPrice() {
        return price;
    }
}
