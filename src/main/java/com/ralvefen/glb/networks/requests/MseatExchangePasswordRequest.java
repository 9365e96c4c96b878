/*
 * Immutable body holding a password and its repeat; no equality check is made here.
 */
package com.ralvefen.glb.networks.requests;

/** 設置交易密碼 */
public class MseatExchangePasswordRequest {
    private String password;
    private String repassword;

    public MseatExchangePasswordRequest(String password, String repassword) {
        this.password = password;
        this.repassword = repassword;
    }
}
