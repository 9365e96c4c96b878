/*
 * Holds the image address and name of one goods item in an in-site topic. It has only plain
 * getters and setters with no checks, so both fields stay null until they are set.
 */
package com.ralvefen.glb.models;

/**
 * 站内专题中商品中的Model
 */

public class InsidePagesGoodModel {
    private String goodImagePath;   // 商品图片地址
    private String goodName;        // 商品名称

    /**
     * 针对专题商品Model
     *
     * @return 返回的商品图片地址
     */
    public String getGoodImagePath() {
        return goodImagePath;
    }

    public void setGoodImagePath(String goodImagePath) {
        this.goodImagePath = goodImagePath;
    }

    /**
     * 针对专题商品Model
     *
     * @return 返回商品名称
     */
    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }
}
