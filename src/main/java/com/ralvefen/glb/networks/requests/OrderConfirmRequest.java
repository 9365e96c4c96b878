/*
 * Body carrying only the order id, as a string.
 */
package com.ralvefen.glb.networks.requests;

/** 确认收货 */
public class OrderConfirmRequest {
    private String order_id;

    public OrderConfirmRequest(String order_id) {
        this.order_id = order_id;
    }
}
