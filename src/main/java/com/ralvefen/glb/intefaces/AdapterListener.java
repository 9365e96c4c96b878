/*
 * A single tap callback that passes the item and its position; InsidePagesFragment casts the item.
 */
package com.ralvefen.glb.intefaces;

public interface AdapterListener<T> {
    void setItemClickListener(T o, int position);
}
