/*
 * Holds only the notice title, as read-only text.
 */
package com.ralvefen.glb.models;

/**
 * 公告
 */
public class BulletinMode {
    private String title;

    public String getTitle() {
        return title;
    }
}
