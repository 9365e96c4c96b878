/*
 * Immutable description of one share target: a display name, an int resource id and the
 * SHARE_MEDIA platform constant.
 */
package com.ralvefen.glb.models;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享平台
 */
public class ShareInfo {
    private String plateName;
    private int resId;
    private SHARE_MEDIA media;

    public ShareInfo(String plateName, int resId, SHARE_MEDIA media) {
        this.plateName = plateName;
        this.resId = resId;
        this.media = media;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getResId() {
        return resId;
    }

    public SHARE_MEDIA getMedia() {
        return media;
    }
}
