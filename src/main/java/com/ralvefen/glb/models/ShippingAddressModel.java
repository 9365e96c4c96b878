/*
 * Serializable, read-only delivery address holding the recipient, phone, region name, street
 * address, ID card number and two card image fields.
 */
package com.ralvefen.glb.models;

import java.io.Serializable;

/**
 * 订单收货地址
 */
public class ShippingAddressModel implements Serializable {
    private String ship_to;
    private String phone;
    private String region_name;
    private String address;
    /**
     * ID card data is held with the address; RefreshAdressRequest sends the same three fields.
     */
    private String id_card;
    private String card_positive;
    private String card_negative;

    public String getShip_to() {
        return ship_to;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getAddress() {
        return address;
    }

    public String getId_card() {
        return id_card;
    }

    public String getCard_positive() {
        return card_positive;
    }

    public String getCard_negative() {
        return card_negative;
    }
}
