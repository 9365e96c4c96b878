/*
 * Payment result fields: order id, code_url, pay_info, an is_open flag and a message, all
 * read-only. is_open reads false when absent.
 */
package com.ralvefen.glb.networks.responses;

/** 订单支付的结果：网关页面地址或 App 支付参数 */
public class NativeResponse {
    private String order_id;
    private String code_url;
    private String pay_info;
    private boolean is_open;
    private String msg;

    public String getOrder_id() {
        return order_id;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getPay_info() {
        return pay_info;
    }

    public boolean getIs_open() {
        return is_open;
    }

    public String getMsg() {
        return msg;
    }
}
