/*
 * Body holding the int id of the address to delete.
 */
package com.ralvefen.glb.networks.requests;

/** 删除收货地址 */
public class AddressDeleteRequest {
    private int address_id;

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }
}
