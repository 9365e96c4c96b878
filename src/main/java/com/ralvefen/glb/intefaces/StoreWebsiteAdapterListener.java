/*
 * Reports the tapped pickup point and its list position.
 */
package com.ralvefen.glb.intefaces;

import com.ralvefen.glb.models.StoreWebsiteModel;

/** 自提地点列表点击 */
public interface StoreWebsiteAdapterListener {
    void itemClick(StoreWebsiteModel storeWebsiteModel, int position);
}
