/*
 * Wraps one GoodsmsgModel, which is null until filled.
 */
package com.ralvefen.glb.models;

/**
 * 专题分组里的一件商品
 */
public class TopicGroupProductsModel {
    private GoodsmsgModel product;

    public GoodsmsgModel getProduct() {
        return product;
    }
}
