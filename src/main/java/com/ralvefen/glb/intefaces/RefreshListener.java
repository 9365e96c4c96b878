/*
 * Event carrying a refresh flag and a tag that defaults to empty.
 */
package com.ralvefen.glb.intefaces;

/**
 * EventBus 刷新事件
 */
public class RefreshListener {
    public boolean refresh;
    /**
     * Empty, not null, when the one-argument constructor is used.
     */
    public String tag = "";

    public RefreshListener(boolean refresh) {
        this.refresh = refresh;
    }

    public RefreshListener(boolean refresh, String tag) {
        this.refresh = refresh;
        this.tag = tag;
    }
}
