/*
 * Immutable top-up body.
 */
package com.ralvefen.glb.networks.requests;

/** 充值資產：數量、充值地址、憑證圖片（base64）、交易密碼、備註 */
public class MyseatRechargeCoinRequest {
    private int num;
    private String address;
    /**
     * The proof picture is inlined as a base64 string, so the body grows with the image size.
     */
    private String image;
    private String password;
    private String remark;

    public MyseatRechargeCoinRequest(int num, String address, String image, String password, String remark) {
        this.num = num;
        this.address = address;
        this.image = image;
        this.password = password;
        this.remark = remark;
    }
}
