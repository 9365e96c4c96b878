/*
 * Holds one shopping-cart line as plain data: product and SKU, quantity, prices kept as strings,
 * thumbnail, a purchasable flag with failure text, and either a cart id or a type. The two
 * constructors take the same arguments except the last one, so Java picks between them by that
 * argument's type. Neither constructor sets is_buy or fail; they keep their defaults (false and
 * null) until their setters run.
 */
package com.ralvefen.glb.models;

public class CartListModel {
    /**
     * Stays false after either constructor; only setIs_buy changes it.
     */
    private boolean is_buy;
    private String fail;
    /**
     * Set only by the constructor whose last parameter is an int; after the other constructor it
     * stays 0.
     */
    private int type;
    public boolean isIs_buy() {
        return is_buy;
    }
    public void setIs_buy(boolean is_buy) {
        this.is_buy = is_buy;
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
    /**
     * product_id : 456
     * sku_path : 1_0_0
     * sku_name : 红、M、无气味
     * quantity : 1
     * unit_price : 243.00
     * market_price : 272.00
     * product_name : 这就是传说中的三只松鼠睦煌大枣220g
     * cart_id : 369
     */

    private long product_id;
    private String sku_path;
    private String sku_name;
    private int quantity;
    /**
     * Prices are stored as text and no arithmetic happens here, so a caller that adds up totals
     * must parse them first.
     */
    private String unit_price;
    private String market_price;
    private String product_name;
    private String thumbnails_url;
    /**
     * Set only by the constructor whose last parameter is a long; after the type constructor it
     * stays 0.
     */
    private long cart_id;

    /**
     * Chosen when the last argument is a long (for example 369L); it sets cart_id and leaves type
     * at 0.
     */
    public CartListModel(long product_id,String sku_path,String sku_name,int quantity,String unit_price,String market_price,String product_name,String thumbnails_url,long cart_id) {
        this.product_id = product_id;
        this.sku_path = sku_path;
        this.sku_name = sku_name;
        this.quantity = quantity;
        this.unit_price = unit_price;
        this.market_price = market_price;
        this.product_name = product_name;
        this.thumbnails_url = thumbnails_url;
        this.cart_id = cart_id;
    }

    /**
     * Chosen when the last argument is an int (for example 2); it sets type and leaves cart_id at
     * 0. A long variable passed as the last argument always picks the cart_id constructor instead.
     */
    public CartListModel(long product_id,String sku_path,String sku_name,int quantity,String unit_price,String market_price,String product_name,String thumbnails_url,int type) {
        this.product_id = product_id;
        this.sku_path = sku_path;
        this.sku_name = sku_name;
        this.quantity = quantity;
        this.unit_price = unit_price;
        this.market_price = market_price;
        this.product_name = product_name;
        this.thumbnails_url = thumbnails_url;
        this.type = type;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getThumbnails_url() {
        return thumbnails_url;
    }

    public void setThumbnails_url(String thumbnails_url) {
        this.thumbnails_url = thumbnails_url;
    }

    public long getCart_id() {
        return cart_id;
    }

    public void setCart_id(long cart_id) {
        this.cart_id = cart_id;
    }
}
