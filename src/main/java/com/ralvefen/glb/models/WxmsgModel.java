/*
 * Read-only set of payment parameters, all held as strings: app id, partner id, prepay id, nonce
 * string, timestamp and signature.
 */
package com.ralvefen.glb.models;

/** 微信支付参数（pay_info） */
public class WxmsgModel {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The timestamp is a string, not a number, so it is passed through without conversion.
     */
    private String timestamp;
    private String paysign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaysign() {
        return paysign;
    }
}
