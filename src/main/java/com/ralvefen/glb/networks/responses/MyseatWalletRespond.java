/*
 * One saved address record with id, exchange number and name, address and remark, all read-only.
 * Serializable lets the whole record be serialized as one object.
 */
package com.ralvefen.glb.networks.responses;

import java.io.Serializable;

/** 錢包地址 */
public class MyseatWalletRespond implements Serializable {
    private int id;
    private int exchange;
    private String exchange_name;
    private String address;
    private String remark;

    public int getId() {
        return id;
    }

    public int getExchange() {
        return exchange;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }
}
