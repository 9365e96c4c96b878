/*
 * Branch id and name; only the id can be changed after loading.
 */
package com.ralvefen.glb.models;

/**
 * 开户支行
 */
public class BranchbrankModel {
    private String id;
    private String branch_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBranch_name() {
        return branch_name;
    }
}
