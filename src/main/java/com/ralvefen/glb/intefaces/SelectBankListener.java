/*
 * Callbacks for adding a bank of a given type and for tapping a row.
 */
package com.ralvefen.glb.intefaces;

public interface SelectBankListener {
    void addBankListener(int bankType);

    void setOnclickListener(Object o, int position);
}
