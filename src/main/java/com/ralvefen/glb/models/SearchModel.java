/*
 * Search term with an id; only the name has a getter.
 */
package com.ralvefen.glb.models;

/**
 * 搜索词
 */
public class SearchModel {
    private int id;
    private String name;

    public SearchModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
