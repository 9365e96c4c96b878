/*
 * Write-only body carrying the id of the cart entry to delete.
 */
package com.ralvefen.glb.models;

/**
 * 删除购物车商品
 */
public class DeleteCartRequest {
    private long cart_id;

    public DeleteCartRequest(long cart_id) {
        this.cart_id = cart_id;
    }
}
