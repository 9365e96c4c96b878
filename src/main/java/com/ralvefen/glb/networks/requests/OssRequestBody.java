/*
 * Read-only holder of an access key id, a key secret and a session token. With no setters, the
 * values come only through reflection.
 */
package com.ralvefen.glb.networks.requests;

/**
 * OSS 临时凭证
 */
public class OssRequestBody {
    private String accesskey_id;
    private String accesskey_secret;
    private String token;

    public String getAccesskey_id() {
        return accesskey_id;
    }

    public String getAccesskey_secret() {
        return accesskey_secret;
    }

    public String getToken() {
        return token;
    }
}
