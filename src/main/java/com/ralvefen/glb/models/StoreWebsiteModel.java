/*
 * Mutable pickup point row with id, name, address text, phone and a check flag, all freely
 * settable.
 */
package com.ralvefen.glb.models;

/** 自提地点 */
public class StoreWebsiteModel {
    private long ID;
    private String storeName;
    private String storeWebsite;
    private String phone;
    /**
     * Selection state for a list row; false by default. Nothing here keeps only one point checked.
     */
    private boolean check;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreWebsite() {
        return storeWebsite;
    }

    public void setStoreWebsite(String storeWebsite) {
        this.storeWebsite = storeWebsite;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
