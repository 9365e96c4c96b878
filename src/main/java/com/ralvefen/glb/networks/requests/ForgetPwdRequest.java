/*
 * Password reset body holding the mobile, the new password, its confirmation and the SMS code.
 * Nothing here checks that the two passwords match.
 */
package com.ralvefen.glb.networks.requests;

public class ForgetPwdRequest {
    private String mobile;
    private String password;
    private String password_confirmation;
    private String code;

    public ForgetPwdRequest(String mobile, String password, String password_confirmation, String code) {
        this.mobile = mobile;
        this.password = password;
        this.password_confirmation = password_confirmation;
        this.code = code;
    }
}
