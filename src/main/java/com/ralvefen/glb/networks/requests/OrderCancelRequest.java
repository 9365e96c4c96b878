/*
 * Immutable body; both ids are strings.
 */
package com.ralvefen.glb.networks.requests;

/** 取消订单：订单 id 和取消原因 id */
public class OrderCancelRequest {
    private String order_id;
    private String reason_id;

    public OrderCancelRequest(String order_id, String reason_id) {
        this.order_id = order_id;
        this.reason_id = reason_id;
    }
}
