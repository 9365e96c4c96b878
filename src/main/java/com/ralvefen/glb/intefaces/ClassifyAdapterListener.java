/*
 * A tap callback that passes the item as an Object, along with its position.
 */
package com.ralvefen.glb.intefaces;

public interface ClassifyAdapterListener {
    void setOnItemClickListener(Object o, int position);
}
