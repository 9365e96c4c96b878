/*
 * Envelope of code, message and payload; the code is compared as text.
 */
package com.ralvefen.glb.networks;

/**
 * 服务器统一返回格式
 */
public class HttpResult<T> {
    public static final String SUCCESS = "200";

    public String code;
    public String message;
    public T data;
}
