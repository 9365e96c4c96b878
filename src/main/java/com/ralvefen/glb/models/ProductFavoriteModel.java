/*
 * Read-only favourite entry with an int product id, plus name, thumbnail URL and unit price as
 * strings. With no setters, the fields change only through reflection.
 */
package com.ralvefen.glb.models;

/**
 * 收藏的商品
 */
public class ProductFavoriteModel {
    private int product_id;
    private String product_name;
    private String thumbnails_url;
    private String unit_price;

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getThumbnails_url() {
        return thumbnails_url;
    }

    public String getUnit_price() {
        return unit_price;
    }
}
