/*
 * Read-only share material: an image list, text, a time, and a click count held as a string.
 */
package com.ralvefen.glb.models;

import java.util.List;

/** 分享素材 */
public class ShareItemBean {
    /**
     * Null, not empty, when never filled.
     */
    private List<String> imgs;
    private String content;
    private String create_time;
    private String click_num;

    public List<String> getImgs() {
        return imgs;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getClick_num() {
        return click_num;
    }
}
