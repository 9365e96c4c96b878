/*
 * Read-only goods record, passed by MallAdapterListener and wrapped by TopicGroupProductsModel. It
 * holds an int id, name, summary, main image, and several price and points figures. Every figure
 * except the id is a string.
 */
package com.ralvefen.glb.models;

/**
 * 商品
 */
public class GoodsmsgModel {
    private int id;
    private String name;
    private String short_description;// 简介
    private String first_image;// 主图
    /**
     * Selling price as text; callers must parse it before doing arithmetic.
     */
    private String price;
    private String market_price;// 市场价
    private String integral;// 积分
    private String points;// 可获得积分
    private String deduct;// 积分抵扣

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getFirst_image() {
        return first_image;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPoints() {
        return points;
    }

    public String getDeduct() {
        return deduct;
    }
}
