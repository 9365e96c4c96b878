/*
 * Immutable registration body holding the mobile, password, confirmation, SMS code and invite
 * code. This class checks neither that the passwords match nor that the invite code is valid.
 */
package com.ralvefen.glb.networks.requests;

public class RegistRequest {
    private String mobile;
    private String password;
    private String password_confirmation;
    private String code;
    private String invite_code;

    public RegistRequest(String mobile, String password, String password_confirmation, String code, String invite_code) {
        this.mobile = mobile;
        this.password = password;
        this.password_confirmation = password_confirmation;
        this.code = code;
        this.invite_code = invite_code;
    }
}
