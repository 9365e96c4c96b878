/*
 * Carries one product's id, name, thumbnail URL, unit price and a time string for a favorite
 * request; the constructor sets all five once, and nothing in the class reads them back.
 */
package com.ralvefen.glb.networks.requests;

/**
 * 收藏/取消收藏商品
 */
public class SaveFavorteRequest {
    private String product_id;
    private String time;
    private String product_name;
    private String thumbnails_url;
    private String unit_price;

    public SaveFavorteRequest(String product_id, String time, String product_name, String thumbnails_url, String unit_price) {
        this.product_id = product_id;
        this.time = time;
        this.product_name = product_name;
        this.thumbnails_url = thumbnails_url;
        this.unit_price = unit_price;
    }
}
