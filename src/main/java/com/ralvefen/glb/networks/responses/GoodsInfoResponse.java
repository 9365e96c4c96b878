/*
 * Product detail as received: identity, prices, points, freight, stock, region, tax, sale status,
 * descriptions, images, favorite flag, type and cart count, plus SKU, SKU info and property lists.
 * Every field has only a getter, so the rest of the code can only read this object. Amounts such
 * as price, stock and freight are strings, while id, type and cart_num are ints that default to 0.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.ProductSkusModel;
import com.ralvefen.glb.models.PropsModel;
import com.ralvefen.glb.models.SkusInfosModel;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsInfoResponse {
    private int id;
    private String name;
    private String price;
    private String market_price;
    private String points;
    private String freight;
    private String stock;
    private String region_name;
    private String tax;
    private String sku_name;
    private String sale_status;
    private String description;
    private String first_image;
    private String short_description;
    private String bind_no;
    /**
     * A primitive boolean, so a missing value reads as false, that is, not a favorite.
     */
    private boolean is_favorite;
    private int type;
    private int cart_num;
    /**
     * The three model lists and image_path stay null when absent, and their getters return the
     * lists directly without copying them.
     */
    private List<ProductSkusModel> product_skus;
    private List<SkusInfosModel> sku_infos;
    private List<PropsModel> props;
    private List<String> image_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPoints() {
        return points;
    }

    public String getFreight() {
        return freight;
    }

    public String getStock() {
        return stock;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getTax() {
        return tax;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getSale_status() {
        return sale_status;
    }

    public String getDescription() {
        return description;
    }

    public String getFirst_image() {
        return first_image;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getBind_no() {
        return bind_no;
    }

    /**
     * Named getIs_favorite rather than isFavorite, so the getter keeps the field name as it
     * stands.
     */
    public boolean getIs_favorite() {
        return is_favorite;
    }

    public int getType() {
        return type;
    }

    public int getCart_num() {
        return cart_num;
    }

    public List<ProductSkusModel> getProduct_skus() {
        return product_skus;
    }

    public List<SkusInfosModel> getSku_infos() {
        return sku_infos;
    }

    public List<PropsModel> getProps() {
        return props;
    }

    public List<String> getImage_path() {
        return image_path;
    }
}
