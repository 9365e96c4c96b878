/*
 * Holds the name, image, price and discount points of one goods entry in the home page's ordinary
 * offer area. All four are strings that stay null until set, and none of them is checked.
 */
package com.ralvefen.glb.models;

/**
 * 首页普通优惠区域Adapter中的Model
 */

public class OrdinaryOfferAreaAdapterModel {
    private String mGoodName; // 商品名称
    private String mGoodImage; // 商品图片
    /**
     * Price and points are kept as text, so any sum or comparison must parse them first.
     */
    private String mGoodPrice; // 商品金额
    private String mDiscountIntegral; // 优惠积分

    public String getmGoodName() {
        return mGoodName;
    }

    public void setmGoodName(String mGoodName) {
        this.mGoodName = mGoodName;
    }

    public String getmGoodImage() {
        return mGoodImage;
    }

    public void setmGoodImage(String mGoodImage) {
        this.mGoodImage = mGoodImage;
    }

    public String getmGoodPrice() {
        return mGoodPrice;
    }

    public void setmGoodPrice(String mGoodPrice) {
        this.mGoodPrice = mGoodPrice;
    }

    public String getmDiscountIntegral() {
        return mDiscountIntegral;
    }

    public void setmDiscountIntegral(String mDiscountIntegral) {
        this.mDiscountIntegral = mDiscountIntegral;
    }
}
