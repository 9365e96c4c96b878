/*
 * Callbacks a wallet list uses to report add, delete, edit and item taps.
 */
package com.ralvefen.myasset.i;

public interface MyaseatWalletListener {
    void addAddress();

    void delete(Object item, int pos);

    void edit(Object item, int pos);

    void setOnclick(Object item, int pos);
}
