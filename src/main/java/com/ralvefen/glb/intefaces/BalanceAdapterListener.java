/*
 * A tap callback that passes the item as an Object, along with its position.
 */
package com.ralvefen.glb.intefaces;

public interface BalanceAdapterListener {
    void setItemClickListener(Object o, int position);
}
