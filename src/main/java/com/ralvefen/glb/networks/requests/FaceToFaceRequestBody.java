/*
 * Immutable pair of mobile number and SMS code.
 */
package com.ralvefen.glb.networks.requests;

/**
 * 面对面开通：手机号和短信验证码
 */
public class FaceToFaceRequestBody {
    private String mobile;
    private String code;

    public FaceToFaceRequestBody(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
