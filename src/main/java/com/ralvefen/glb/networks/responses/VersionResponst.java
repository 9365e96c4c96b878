/*
 * Read-only configuration values: two string lists and two strings. transfer_coin is a string, so
 * it must be parsed before any numeric comparison.
 */
package com.ralvefen.glb.networks.responses;

import java.util.List;

/**
 * 版本配置
 */
public class VersionResponst {
    private List<String> hots;// 热搜词
    private List<String> pay_codes;// 支付方式
    private String tbt_address;// 充币地址
    private String transfer_coin;// 最小提取量

    public List<String> getHots() {
        return hots;
    }

    public List<String> getPay_codes() {
        return pay_codes;
    }

    public String getTbt_address() {
        return tbt_address;
    }

    public String getTransfer_coin() {
        return transfer_coin;
    }
}
