/*
 * Immutable body; pay_code is a string, the same type PayAdapterListener passes.
 */
package com.ralvefen.glb.networks.requests;

/** 订单支付：订单号和支付方式 */
public class OrderPayRequest {
    private String order_no;
    private String pay_code;

    public OrderPayRequest(String order_no, String pay_code) {
        this.order_no = order_no;
        this.pay_code = pay_code;
    }
}
