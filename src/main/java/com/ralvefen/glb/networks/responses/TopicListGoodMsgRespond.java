/*
 * One product within a topic: id, name, price string, short description and first image, all
 * read-only. TopicListRespond holds a list of these.
 */
package com.ralvefen.glb.networks.responses;

/**
 * 专题里的商品
 */
public class TopicListGoodMsgRespond {
    private int id;
    private String name;
    private String price;
    private String short_description;
    private String first_image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getFirst_image() {
        return first_image;
    }
}
