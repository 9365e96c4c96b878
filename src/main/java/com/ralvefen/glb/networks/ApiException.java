/*
 * Unchecked error that holds the server's business code alongside its message.
 */
package com.ralvefen.glb.networks;

/**
 * 服务器返回的业务错误
 */
public class ApiException extends RuntimeException {
    public final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }
}
