/*
 * Address list callbacks: check, edit, send to order confirmation, and delete by position, plus
 * add.
 */
package com.ralvefen.glb.intefaces;

public interface AddressAdapterListener {
    void setOnCheckAddress(int position, boolean isCheck);

    void setOnEditAddress(int position);

    void setSendToOrderSure(int position);

    void setAddAddress();

    void setdeleteAddress(int position);
}
