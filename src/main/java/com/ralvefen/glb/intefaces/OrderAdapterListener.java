/*
 * Each button callback gets the order, the button's shown label and the row position.
 */
package com.ralvefen.glb.intefaces;

import com.ralvefen.glb.networks.responses.OrderDetailResponse;

/** 订单列表下方两个按钮 */
public interface OrderAdapterListener {
    void setSureClickListener(OrderDetailResponse model, CharSequence text, int position);

    void setCancelClickListener(OrderDetailResponse model, CharSequence text, int position);
}
