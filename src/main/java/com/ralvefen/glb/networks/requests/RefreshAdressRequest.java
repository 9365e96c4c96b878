/*
 * Immutable body that replaces an order's delivery address. It carries the order number,
 * recipient, phone, province, city and area ids, region name, street address, ID card number, two
 * card image fields and real name.
 */
package com.ralvefen.glb.networks.requests;

/** 更换订单的收货地址 */
public class RefreshAdressRequest {
    private String order_no;
    private String ship_to;
    private String phone;
    private String province_id;
    private String city_id;
    private String area_id;
    private String region_name;
    private String address;
    private String id_card;
    private String card_positive;
    private String card_negative;
    private String real_name;

    /**
     * Twelve parameters of the same String type, so swapped arguments still compile; pass them in
     * exactly this order.
     */
    public RefreshAdressRequest(String order_no, String ship_to, String phone, String province_id, String city_id, String area_id,
                                String region_name, String address, String id_card, String card_positive, String card_negative, String real_name) {
        this.order_no = order_no;
        this.ship_to = ship_to;
        this.phone = phone;
        this.province_id = province_id;
        this.city_id = city_id;
        this.area_id = area_id;
        this.region_name = region_name;
        this.address = address;
        this.id_card = id_card;
        this.card_positive = card_positive;
        this.card_negative = card_negative;
        this.real_name = real_name;
    }
}
