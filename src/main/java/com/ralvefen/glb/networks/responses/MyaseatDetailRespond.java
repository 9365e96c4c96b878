/*
 * Wraps one page of detail rows; getRows returns the list itself, or null if it was never set.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.MyaseatDetailModel;

import java.util.List;

/** 資產明細，分頁 */
public class MyaseatDetailRespond {
    private List<MyaseatDetailModel> rows;

    public List<MyaseatDetailModel> getRows() {
        return rows;
    }
}
