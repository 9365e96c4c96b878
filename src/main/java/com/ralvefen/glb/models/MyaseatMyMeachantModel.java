/*
 * Read-only machine entry.
 */
package com.ralvefen.glb.models;

/** 我的礦機：狀態 1 待投產、2 生產中、3 已停產 */
public class MyaseatMyMeachantModel {
    private int id;
    private String name;
    private String power;
    /**
     * Holds the status code 1, 2 or 3 described above; nothing here enforces that range.
     */
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPower() {
        return power;
    }

    public int getStatus() {
        return status;
    }
}
