/*
 * Home-page goods card with two price strings, a title and an int image reference, unlike the URL
 * strings used elsewhere.
 */
package com.ralvefen.glb.models;

/** 首页商品 */
public class HomeGoodsBean {
    private String price;
    private String priceClear;
    private int imageRes;
    private String title;

    public String getPrice() {
        return price;
    }

    public String getPriceClear() {
        return priceClear;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }
}
