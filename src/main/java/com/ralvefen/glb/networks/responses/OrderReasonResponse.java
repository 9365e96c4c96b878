/*
 * A read-only reason entry that pairs an int id with its display name.
 */
package com.ralvefen.glb.networks.responses;

/** 取消订单的原因 */
public class OrderReasonResponse {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
