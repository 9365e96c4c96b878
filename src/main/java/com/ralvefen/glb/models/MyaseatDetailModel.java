/*
 * Read-only asset history row holding yield, time, remark, address and proof as strings.
 */
package com.ralvefen.glb.models;

/** 資產明細一行 */
public class MyaseatDetailModel {
    private String yield;
    private String create_time;
    /**
     * Numeric type code; this class defines no meanings for it, so callers decide how to label it.
     */
    private int type;
    private String remark;
    private String address;
    private String proof;

    public String getYield() {
        return yield;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddress() {
        return address;
    }

    public String getProof() {
        return proof;
    }
}
