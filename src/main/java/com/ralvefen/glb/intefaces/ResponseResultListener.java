/*
 * The two outcomes of a request: the parsed result, or a code and a message.
 */
package com.ralvefen.glb.intefaces;

/**
 * 网络请求结果回调
 */
public interface ResponseResultListener<T> {
    void success(T returnMsg);

    void fialed(String resCode, String message);
}
