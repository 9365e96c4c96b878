/*
 * Immutable withdrawal body, built in one constructor call.
 */
package com.ralvefen.glb.networks.requests;

/** 提取資產：交易所、數量、提取地址、交易密碼、備註 */
public class MyseatGetCoinRequest {
    private int exchange;
    /**
     * A whole-unit int amount, so fractional amounts cannot be expressed here.
     */
    private int num;
    private String address;
    private String password;
    private String remark;

    public MyseatGetCoinRequest(int exchange, int num, String address, String password, String remark) {
        this.exchange = exchange;
        this.num = num;
        this.address = address;
        this.password = password;
        this.remark = remark;
    }
}
