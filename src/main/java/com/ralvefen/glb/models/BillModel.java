/*
 * Read-only bill record holding order number, amount, status label and time as strings. With no
 * setters, the fields stay null unless filled reflectively.
 */
package com.ralvefen.glb.models;

/**
 * 账单
 */
public class BillModel {
    private String order_no;
    private String amount;
    private String status_name;
    private String time;

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getTime() {
        return time;
    }
}
