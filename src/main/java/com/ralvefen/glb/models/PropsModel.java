/*
 * One name/value pair, both as read-only strings.
 */
package com.ralvefen.glb.models;

/**
 * 商品参数
 */
public class PropsModel {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
