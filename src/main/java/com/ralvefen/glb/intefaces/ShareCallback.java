/*
 * Share listener whose callbacks do nothing, except that onResult is routed to onSuccess for
 * subclasses to override.
 */
package com.ralvefen.glb.intefaces;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果回调
 */
public class ShareCallback implements UMShareListener {
    @Override
    public void onResult(SHARE_MEDIA platform) {
        onSuccess(platform);
    }

    /**
     * Empty hook; errors and cancels are ignored unless a subclass overrides them.
     */
    public void onSuccess(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
