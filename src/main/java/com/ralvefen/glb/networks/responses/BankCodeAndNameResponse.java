/*
 * A bank code and bank name pair, exposed through two getters and no setters.
 */
package com.ralvefen.glb.networks.responses;

/**
 * 按卡号查到的银行
 */
public class BankCodeAndNameResponse {
    private String bank_code;
    private String bank_name;

    public String getBank_code() {
        return bank_code;
    }

    public String getBank_name() {
        return bank_name;
    }
}
