/*
 * Cart list callbacks for checking and unchecking a single goods row or a whole shop header,
 * opening a shop, and opening goods details. Shop callbacks carry the header model, goods
 * callbacks carry the row model, and every callback carries the list position.
 */
package com.ralvefen.glb.intefaces;

import com.ralvefen.glb.models.ShoppingTrolleyModel;
import com.ralvefen.glb.models.ShoppingTrolleyTitleModel;

/**
 * 购物车列表的点击回调
 */
public interface ShoppingTrolleyAdapterListener {
    void checkGood(ShoppingTrolleyModel shoppingTrolleyModel, int position);

    void cancelCheckGood(ShoppingTrolleyModel shoppingTrolleyModel, int position);

    void checkShop(ShoppingTrolleyTitleModel shoppingTrolleyTitleModel, int position);

    void cancelCheckShop(ShoppingTrolleyTitleModel shoppingTrolleyTitleModel, int position);

    void enterShop(ShoppingTrolleyTitleModel shoppingTrolleyTitleModel, int position);

    /**
     * Only the position is passed, so the receiver must look up the goods itself.
     */
    void enterGoodDetail(int position);
}
