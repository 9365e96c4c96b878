/*
 * Outgoing product data set only through setters: name, price, short description, image paths and
 * type. It has no getters, so only code that serializes the object reads these values. price and
 * type are strings.
 */
package com.ralvefen.glb.networks.responses;

import java.util.List;

/**
 * 发布易物商品：名称、兑换积分、描述、图片、类型
 */
public class SaveProductRequest {
    private String name;
    private String price;
    private String short_description;
    private List<String> image_path;
    private String type;

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setImage_path(List<String> image_path) {
        this.image_path = image_path;
    }

    public void setType(String type) {
        this.type = type;
    }
}
