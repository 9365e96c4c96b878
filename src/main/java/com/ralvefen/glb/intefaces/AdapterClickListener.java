/*
 * Callbacks for a row tap, which passes the position and the item, and for a view tap, which
 * passes only the item.
 */
package com.ralvefen.glb.intefaces;

public interface AdapterClickListener<T> {
    void setOnItemClickListener(int position, T o);

    void setOnViewClickListener(T o);
}
