/*
 * Two public fields hold an access token and its expiry string.
 */
package com.ralvefen.glb.networks.responses;

public class RegistResponse {
    public String access_token;
    public String expires_date;
}
