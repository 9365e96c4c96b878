/*
 * One page of a paged goods list: the models on this page plus the total page count, both
 * read-only.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.GoodsmsgModel;

import java.util.List;

/**
 * 商品分页列表
 */
public class GoodsmsgResponse {
    private int total_pages;
    private List<GoodsmsgModel> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<GoodsmsgModel> getRows() {
        return rows;
    }
}
