/*
 * Immutable login body holding a mobile number and a password.
 */
package com.ralvefen.glb.networks.requests;

public class LoginRequest {
    private String mobile;
    private String password;

    public LoginRequest(String mobile, String password) {
        this.mobile = mobile;
        this.password = password;
    }
}
