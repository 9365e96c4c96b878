/*
 * A checkout summary: order number, time, type, amounts, points usage, overseas flag, shipping
 * address and per-order lines. Only pay_amount has a setter, so it is the one value callers can
 * replace in place.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.CheckOutOrderModel;
import com.ralvefen.glb.models.ShippingAddressModel;

import java.io.Serializable;
import java.util.List;

/**
 * 结算（确认订单）
 */
public class CheckOutBuyRespond implements Serializable {
    private String order_no;
    private String order_time;
    private String order_type;// 3 积分商品
    /**
     * Money values are strings, so any arithmetic on them needs parsing first.
     */
    private String pay_amount;
    private String tax;
    /**
     * integral is an int count, while integral_discount is a separate string amount.
     */
    private int integral;
    private int integral_status;// 0 不可抵用 1 已选抵用 2 未选
    private String integral_discount;// 积分抵扣金额
    private boolean is_oversea;
    private ShippingAddressModel shipping;
    private List<CheckOutOrderModel> orders;

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getTax() {
        return tax;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIntegral_status() {
        return integral_status;
    }

    public String getIntegral_discount() {
        return integral_discount;
    }

    /**
     * The getter is named isIs_oversea because the field name itself begins with is.
     */
    public boolean isIs_oversea() {
        return is_oversea;
    }

    public ShippingAddressModel getShipping() {
        return shipping;
    }

    public List<CheckOutOrderModel> getOrders() {
        return orders;
    }
}
