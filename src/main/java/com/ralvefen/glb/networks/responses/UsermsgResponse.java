/*
 * A read-only user summary. assets is a string while ore is an int, and has_trade_password reads
 * false when the value is absent.
 */
package com.ralvefen.glb.networks.responses;

/** 用戶信息：手機、名字、資產、礦石、是否已設交易密碼 */
public class UsermsgResponse {
    private String mobile;
    private String name;
    private String assets;
    private int ore;
    private boolean has_trade_password;

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getAssets() {
        return assets;
    }

    public int getOre() {
        return ore;
    }

    public boolean getHas_trade_password() {
        return has_trade_password;
    }
}
