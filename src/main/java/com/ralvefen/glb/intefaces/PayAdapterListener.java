/*
 * Reports the pay code of the tapped payment option and its row.
 */
package com.ralvefen.glb.intefaces;

/** 支付方式列表点击 */
public interface PayAdapterListener {
    void setOnItemClickListener(String payCode, int position);
}
