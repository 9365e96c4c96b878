/*
 * Immutable transfer body holding the recipient mobile, amount, trade password and remark.
 */
package com.ralvefen.glb.networks.requests;

/** 轉贈礦石 */
public class MyseatPresenterOreRequest {
    private String mobile;
    /**
     * The amount is kept as text, unlike the int in withdrawals.
     */
    private String num;
    private String password;
    private String remark;

    public MyseatPresenterOreRequest(String mobile, String num, String password, String remark) {
        this.mobile = mobile;
        this.num = num;
        this.password = password;
        this.remark = remark;
    }
}
