/*
 * Describes one product specification. It holds a list of Sku_Name name and value pairs, along
 * with the matching path, stock and price strings. Every field starts null.
 */
package com.ralvefen.glb.models;

import java.util.List;

/**
 * 规格
 */

public class SkuTabModel {
    private String product_id;
    /**
     * The setter stores the given list and the getter returns that same list, so edits through
     * either reference are shared.
     */
    private List<Sku_Name> sku_tab;
    private String sku_path;
    private String stock;
    private String price;

    public String getProduct_id() {
        return product_id;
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

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public List<Sku_Name> getSku_tab() {
        return sku_tab;
    }

    public void setSku_tab(List<Sku_Name> sku_tab) {
        this.sku_tab = sku_tab;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setSku_path(String sku_path) {
        this.sku_path = sku_path;
    }
}
