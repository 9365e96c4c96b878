/*
 * Immutable wallet address body.
 */
package com.ralvefen.glb.networks.requests;

/** 添加（id 為 0）或修改錢包地址 */
public class MaseatAddAddressRequest {
    private int id;
    /**
     * Int exchange code, also sent by MyseatGetCoinRequest; its values are chosen by callers.
     */
    private int exchange;
    private String address;
    private String remark;

    public MaseatAddAddressRequest(int id, int exchange, String address, String remark) {
        this.id = id;
        this.exchange = exchange;
        this.address = address;
        this.remark = remark;
    }
}
