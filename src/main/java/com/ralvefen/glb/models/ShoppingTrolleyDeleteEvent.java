/*
 * Mutable count holder; zero until setCount is called.
 */
package com.ralvefen.glb.models;

/**
 * 购物车删除商品后的事件：剩余商品数
 */
public class ShoppingTrolleyDeleteEvent {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
