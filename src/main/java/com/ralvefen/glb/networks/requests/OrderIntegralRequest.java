/*
 * Immutable body.
 */
package com.ralvefen.glb.networks.requests;

/** 是否使用积分抵扣：1 使用，2 不使用 */
public class OrderIntegralRequest {
    private String order_no;
    /**
     * Expects 1 or 2 as above; other values are not rejected here.
     */
    private int in_select;

    public OrderIntegralRequest(String order_no, int in_select) {
        this.order_no = order_no;
        this.in_select = in_select;
    }
}
