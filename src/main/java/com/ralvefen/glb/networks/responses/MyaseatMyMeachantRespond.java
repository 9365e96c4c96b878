/*
 * One page of rows plus total_pages, which a pager can compare with its current page to know when
 * to stop loading.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.MyaseatMyMeachantModel;

import java.util.List;

/** 我的礦機，分頁 */
public class MyaseatMyMeachantRespond {
    private int total_pages;
    private List<MyaseatMyMeachantModel> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<MyaseatMyMeachantModel> getRows() {
        return rows;
    }
}
