/*
 * One shop's part of a checkout: shop name, ordered items, freight, tax and order amount. The
 * money values are kept as strings.
 */
package com.ralvefen.glb.models;

import java.io.Serializable;
import java.util.List;

/**
 * 结算单中一个店铺的订单
 */
public class CheckOutOrderModel implements Serializable {
    private String shop_name;
    /**
     * The items are OrderItemModel, which is itself Serializable, so this serializable model can
     * carry them.
     */
    private List<OrderItemModel> order_items;
    private String freight;// 运费
    private String tax;// 税费
    private String order_amount;

    public String getShop_name() {
        return shop_name;
    }

    public List<OrderItemModel> getOrder_items() {
        return order_items;
    }

    public String getFreight() {
        return freight;
    }

    public String getTax() {
        return tax;
    }

    public String getOrder_amount() {
        return order_amount;
    }
}
