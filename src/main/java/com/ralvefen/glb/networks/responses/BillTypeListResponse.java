/*
 * One bill type; only its display text can be read, through a getter.
 */
package com.ralvefen.glb.networks.responses;

/** 账单类型 */
public class BillTypeListResponse {
    private String text;

    public String getText() {
        return text;
    }
}
