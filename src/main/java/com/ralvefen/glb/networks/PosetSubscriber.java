/*
 * Builds an RxJava Subscriber for a listener. Each emitted value is passed to the listener's
 * success method. On error it shows a toast, then reports a code and a message through fialed.
 * Completion does nothing.
 */
package com.ralvefen.glb.networks;

import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.utils.ToastUtil;

import rx.Subscriber;

/**
 * 把请求结果交给 ResponseResultListener：成功 success(data)，失败 fialed(code, message)
 */
public class PosetSubscriber<T> {

    public Subscriber<T> getSubscriber(final ResponseResultListener<T> listener) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Business errors keep the server code and message. Any other Throwable, e.g. a
                // timeout, becomes code "-1" with a generic connection-failure text.
                String code = e instanceof ApiException ? ((ApiException) e).code : "-1";
                String message = e instanceof ApiException ? e.getMessage() : "网络连接失败";
                // The toast fires before the listener is told, so a listener need not show its
                // own.
                ToastUtil.showToast(message);
                listener.fialed(code, message);
            }

            @Override
            public void onNext(T t) {
                listener.success(t);
            }
        };
    }
}
