/*
 * Carries one order's details: order number, buyer name, order time as text, amount paid and the
 * list of ordered items. It only stores values through getters and setters and does no checks or
 * arithmetic.
 */
package com.ralvefen.glb.models;

import java.util.List;

public class QRDetailModel {
    /**
     * order_no : 20117370932419
     * buyer_name : 测试001
     * order_time : 2020-01-17 15:10:31
     * pay_amount : 0.0
     * order_items : [{"product_name":"这就是传说中的三只松鼠睦煌大枣220g","quantity":5,"price":243,"amount":1215}]
     */

    private String order_no;
    private String buyer_name;
    private String order_time;
    /**
     * The only numeric field. The order time is a plain string, so ordering by time means parsing
     * it first.
     */
    private double pay_amount;
    /**
     * The setter stores the caller's list and the getter hands back that same list. Changes made
     * through either reference are seen by both, and the field is null until it is set.
     */
    private List<QROrderItemsModel> order_items;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public double getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(double pay_amount) {
        this.pay_amount = pay_amount;
    }

    public List<QROrderItemsModel> getOrder_items() {
        return order_items;
    }

    public void setOrder_items(List<QROrderItemsModel> order_items) {
        this.order_items = order_items;
    }
}
