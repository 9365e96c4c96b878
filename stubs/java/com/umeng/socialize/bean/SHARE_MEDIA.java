/* Stand-in for Umeng's share SDK (a sharing service, not served here): the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms here; the SDK's enum has many more.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
