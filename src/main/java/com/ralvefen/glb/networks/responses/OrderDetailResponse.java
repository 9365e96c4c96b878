/*
 * One order: number, time, seller, amounts, points, type, status, shipping type, shipping address,
 * shipping position, contact and item list. Every field is read-only. Because the class is
 * Serializable, writing out a whole order fails at runtime unless the nested address, position and
 * item objects are serializable too.
 */
package com.ralvefen.glb.networks.responses;

import com.ralvefen.glb.models.OrderItemModel;
import com.ralvefen.glb.models.ShippingAddressModel;
import com.ralvefen.glb.networks.GetPositionResponse;

import java.io.Serializable;
import java.util.List;

/** 订单：状态 1 待支付 2 待发货 3 待收货 4 已完成 5 已取消；配送方式 1 物流 2 自提 3 配送员 4 无需配送 */
public class OrderDetailResponse implements Serializable {
    /**
     * id is a long, unlike the int ids in the other responses, so large order ids fit.
     */
    private long id;
    private String order_no;
    private String order_time;
    private String seller;
    private String pay_amount;
    private String order_amount;
    private String tax;
    private String freight;
    private String integral;
    private String integral_discount;
    private String order_type;
    /**
     * status and shipping_type default to 0, which matches none of the codes in the class comment,
     * so an unset order reads as having no known state or shipping type.
     */
    private int status;
    private int shipping_type;
    private ShippingAddressModel shipping;
    /**
     * A position object kept apart from the shipping address; it is null when not provided.
     */
    private GetPositionResponse shipping_position;
    private String shipping_name;
    private String shipping_phone;
    private List<OrderItemModel> order_items;

    public long getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getSeller() {
        return seller;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getTax() {
        return tax;
    }

    public String getFreight() {
        return freight;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIntegral_discount() {
        return integral_discount;
    }

    public String getOrder_type() {
        return order_type;
    }

    public int getStatus() {
        return status;
    }

    public int getShipping_type() {
        return shipping_type;
    }

    public ShippingAddressModel getShipping() {
        return shipping;
    }

    public GetPositionResponse getShipping_position() {
        return shipping_position;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_phone() {
        return shipping_phone;
    }

    public List<OrderItemModel> getOrder_items() {
        return order_items;
    }
}
