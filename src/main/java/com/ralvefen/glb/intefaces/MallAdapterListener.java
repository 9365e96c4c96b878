/*
 * Callback reporting which goods item in a list was tapped, and its position.
 */
package com.ralvefen.glb.intefaces;

import com.ralvefen.glb.models.GoodsmsgModel;

public interface MallAdapterListener {
    void setOnItemClickListener(GoodsmsgModel model, int position);
}
