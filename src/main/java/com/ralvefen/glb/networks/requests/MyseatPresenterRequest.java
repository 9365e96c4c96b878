/*
 * Same four fields as MyseatPresenterOreRequest: recipient mobile, amount as text, trade password
 * and remark.
 */
package com.ralvefen.glb.networks.requests;

/** 轉贈資產 */
public class MyseatPresenterRequest {
    private String mobile;
    private String num;
    private String password;
    private String remark;

    public MyseatPresenterRequest(String mobile, String num, String password, String remark) {
        this.mobile = mobile;
        this.num = num;
        this.password = password;
        this.remark = remark;
    }
}
