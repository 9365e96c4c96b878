/*
 * Read-only category with a numeric id, the parent category's id, a name and an image URL. It
 * implements Serializable, so all four fields are written with it.
 */
package com.ralvefen.glb.models;

import java.io.Serializable;

/**
 * 子分类
 */
public class CategorysModel implements Serializable {
    private int id;
    private int parent_id;
    private String name;
    private String first_url;// 图片

    public int getId() {
        return id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getName() {
        return name;
    }

    public String getFirst_url() {
        return first_url;
    }
}
