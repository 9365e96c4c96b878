/*
 * One named group of search terms, held as SearchModel entries in the field called type. id can be
 * set but has no getter here.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.SearchModel;

import java.util.List;

/**
 * 搜索页的一组词：最近搜索、热搜榜
 */
public class SearchResponse {
    private int id;
    private String name;
    private List<SearchModel> type;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SearchModel> getType() {
        return type;
    }

    public void setType(List<SearchModel> type) {
        this.type = type;
    }
}
