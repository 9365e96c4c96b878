/*
 * Immutable pair of mobile number and name; both are set only through the constructor.
 */
package com.ralvefen.glb.models;

/** 收款碼內容 */
public class MyassetQrcodeModel {
    private String mobile;
    private String name;

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public MyassetQrcodeModel(String mobile, String name) {
        this.mobile = mobile;
        this.name = name;
    }
}
