/*
 * One page of orders, held as OrderDetailResponse rows, plus total_pages for paging.
 */
package com.ralvefen.glb.networks.responses;

import java.util.List;

/** 订单列表的一页 */
public class OrderListResponse {
    private int total_pages;
    private List<OrderDetailResponse> rows;

    public int getTotal_pages() {
        return total_pages;
    }

    public List<OrderDetailResponse> getRows() {
        return rows;
    }
}
