/*
 * Holds the header row for one shop group in the cart: shop id and name, logo, warehouse name,
 * whether the group is selected, and whether its edit control is shown. The only constructor takes
 * all six values, so every instance is fully set when it is created.
 */
package com.ralvefen.glb.models;

/**
 * 购物车Model
 */

public class ShoppingTrolleyTitleModel {
    private String shopID;
    private String shopName;
    private boolean isCheck;
    private String logo;
    /**
     * The constructor always assigns this from its argument; setVisible changes it later.
     */
    private boolean isVisible = true; // 购物车编辑是否可见
    private String entrepot_name;

    public String getEntrepot_name() {
        return entrepot_name;
    }

    public void setEntrepot_name(String entrepot_name) {
        this.entrepot_name = entrepot_name;
    }

    /**
     * shopID, shopName and logo are three adjacent strings, and isCheck and isVisible are two
     * adjacent booleans. Passing them in the wrong order still compiles.
     */
    public ShoppingTrolleyTitleModel(String shopID, String shopName, String logo, boolean isCheck, boolean isVisible, String entrepot_name) {
        this.shopID = shopID;
        this.shopName = shopName;
        this.logo = logo;
        this.isCheck = isCheck;
        this.isVisible = isVisible;
        this.entrepot_name = entrepot_name;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
