/*
 * Describes one SKU option of a product: its path, stock, price, product id and name, all held as
 * strings. There are only getters and setters with no checks.
 */
package com.ralvefen.glb.models;

public class SkuProp {
    private String sku_path;
    /**
     * Stock and price are text. Comparing them as strings orders "10" before "9", so numeric
     * checks need parsing first.
     */
    private String stock;
    private String price;

    private String product_id;
    private String sku_name;

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSku_path() {
        return sku_path;
    }

    public void setSku_path(String sku_path) {
        this.sku_path = sku_path;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
