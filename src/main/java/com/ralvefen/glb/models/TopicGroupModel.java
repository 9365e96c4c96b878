/*
 * Holds one group topic block for the home page: its id, name, an image string, and the list of
 * products in the topic. It has only getters and setters with no checks.
 */
package com.ralvefen.glb.models;

import java.util.List;

/**
 * 首页插入的群组专区总Model
 */

public class TopicGroupModel {
    private int id;
    private String name;
    /**
     * Stored and returned by reference with no copy, and null until setTopic_products is called.
     */
    private List<TopicGroupProductsModel> topic_products;

    public String getShow_images() {
        return show_images;
    }

    public void setShow_images(String show_images) {
        this.show_images = show_images;
    }

    /**
     * A single string rather than a list. It is declared after its accessors, which Java allows.
     */
    private String show_images;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TopicGroupProductsModel> getTopic_products() {
        return topic_products;
    }

    public void setTopic_products(List<TopicGroupProductsModel> topic_products) {
        this.topic_products = topic_products;
    }
}
