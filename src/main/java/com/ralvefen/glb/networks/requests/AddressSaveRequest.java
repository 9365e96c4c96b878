/*
 * Inherits the address detail fields and makes id and user_id settable.
 */
package com.ralvefen.glb.networks.requests;

import com.ralvefen.glb.networks.responses.AddressDetailResponse;

/** 新增或修改收货地址（带 id 为修改） */
public class AddressSaveRequest extends AddressDetailResponse {

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
