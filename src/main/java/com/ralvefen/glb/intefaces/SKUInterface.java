/*
 * Callback pair that receives a code array on attribute select and uncheck.
 */
package com.ralvefen.glb.intefaces;

/**
 * 规格选择回调
 */
public interface SKUInterface {
    void selectedAttribute(String[] code);

    void uncheckAttribute(String[] code);
}
