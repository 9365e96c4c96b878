/*
 * One product row in the cart list. It carries the shop id linking it to its group, product and
 * SKU data, cart id, quantity, prices as strings, and flags for being selected and being
 * purchasable, with failure text. It is built either with the empty constructor and setters or
 * with the full constructor. Several fields have no access modifier, so other classes in this
 * package can read and write them directly without the accessors.
 */
package com.ralvefen.glb.models;

/**
 * 购物车Model
 */
public class ShoppingTrolleyModel {
    /**
     * Package-private, so code in this package may change it without going through setShopID.
     */
    String shopID;// 主要是为了匹配购物车中的数据
    private String shopName;// 店铺名称
    String thumbnailsUrl;// 缩略图
    String marketPrice;//市场价格
    String unitPrice;//单价
    String productName;//商品名称
    /**
     * The capitalised field name is read and written through getProductId and setProductId.
     */
    long ProductId;//商品ID
    /**
     * The accessors are named isCheck and setCheck, and isBuy and setBuy for the flag below, not
     * after the field names.
     */
    boolean isCheck;//是否被选中了
    private String sku_path;
    private String sku_name;
    private long cartID;
    int quantity;
    private String props;
    private int type;
    private boolean isBuy;
    private String fail;

    /**
     * Leaves all strings null, the numbers 0 and both flags false.
     */
    public ShoppingTrolleyModel() {
    }

    /**
     * The argument order differs from the field order: cartID comes second and productId fourth,
     * and both are long. Swapping them still compiles and silently mixes up the ids. The same goes
     * for marketPrice and unitPrice, which are adjacent strings.
     */
    public ShoppingTrolleyModel(String shopID, long cartID, String shopName, long productId, String productName, String marketPrice, String unitPrice, int quantity, String thumbnailsUrl, boolean isCheck, String sku_path, String sku_name, String props, int type, boolean isBuy, String fail) {
        this.shopID = shopID;
        this.cartID = cartID;
        this.shopName = shopName;
        ProductId = productId;
        this.productName = productName;
        this.marketPrice = marketPrice;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.thumbnailsUrl = thumbnailsUrl;
        this.isCheck = isCheck;
        this.sku_path = sku_path;
        this.sku_name = sku_name;
        this.props = props;
        this.type = type;
        this.isBuy = isBuy;
        this.fail = fail;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        this.fail = fail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCartID() {
        return cartID;
    }

    public void setCartID(long cartID) {
        this.cartID = cartID;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSku_path() {
        return sku_path;
    }

    public void setSku_path(String sku_path) {
        this.sku_path = sku_path;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public long getProductId() {
        return ProductId;
    }

    public void setProductId(long productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }


    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
