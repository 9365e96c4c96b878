/*
 * Holds real-name verification data: account and ID numbers, phone, bank and branch, region name
 * and ids, and three card image strings. Callers fill it through setters before submitting, and a
 * later query reads the review state through getStatus. code and type have setters but no getters,
 * so they only travel outward. status has a getter but no setter, so it only comes back in.
 */
package com.ralvefen.glb.networks.requests;

/**
 * 实名认证信息：提交时是请求体，查询时带回审核状态 status（0 未提交 1 审核中 2 审核失败 3 审核成功）
 */
public class VerifyRequestBody {
    /**
     * Every string field stays null until it is set, and nothing here checks formats such as the
     * ID number or mobile.
     */
    private String account_name, account_no, id_card, mobile, bank_name, bank_code, branch_name, branch_code, region_name;
    /**
     * card_positive, card_negative and card_handheld are plain strings with a getter and a setter
     * each; code can be written but not read here.
     */
    private String card_positive, card_negative, card_handheld, code;
    /**
     * The int fields default to 0, so an unset province, city or area id goes out as 0, and an
     * unfilled status reads as 0, the same value the class comment gives for not submitted.
     */
    private int province_id, city_id, area_id, type, status;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getBranch_code() {
        return branch_code;
    }

    public void setBranch_code(String branch_code) {
        this.branch_code = branch_code;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getCard_positive() {
        return card_positive;
    }

    public void setCard_positive(String card_positive) {
        this.card_positive = card_positive;
    }

    public String getCard_negative() {
        return card_negative;
    }

    public void setCard_negative(String card_negative) {
        this.card_negative = card_negative;
    }

    public String getCard_handheld() {
        return card_handheld;
    }

    public void setCard_handheld(String card_handheld) {
        this.card_handheld = card_handheld;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This is the only readable field of the review result; nothing here rejects values outside 0
     * to 3.
     */
    public int getStatus() {
        return status;
    }
}
