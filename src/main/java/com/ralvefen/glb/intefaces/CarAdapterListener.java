/*
 * Callbacks for the minus and add controls, each passing num as a String.
 */
package com.ralvefen.glb.intefaces;

public interface CarAdapterListener {
    void setMinueClickListener(String num);

    void setAddClickListener(String num);
}
