/*
 * Immutable pair of mobile number and verification code.
 */
package com.ralvefen.glb.networks.requests;

/** 手機驗證 */
public class MyseatVerifyRequest {
    private String mobile;
    private String code;

    public MyseatVerifyRequest(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
