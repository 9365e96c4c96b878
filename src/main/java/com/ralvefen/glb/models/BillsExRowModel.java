/*
 * Read-only amount, creation time and bill type, all kept as strings, so no numeric parsing
 * happens here.
 */
package com.ralvefen.glb.models;

/** 账单明细行 */
public class BillsExRowModel {
    private String amount;
    private String create_time;
    private String bill_type;

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getBill_type() {
        return bill_type;
    }
}
