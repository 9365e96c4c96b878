/*
 * Feeds ShareItemBean items into BaseRVAdapter with the adapter_mall_item layout; binding is left
 * to the base class.
 */
package com.ralvefen.glb.adapters;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.base.BaseRVAdapter;
import com.ralvefen.glb.models.ShareItemBean;

import java.util.List;

public class HomeTabAdapter extends BaseRVAdapter<ShareItemBean> {


    public HomeTabAdapter(List<ShareItemBean> data) {
        super(R.layout.adapter_mall_item, data);
    }

    @Override
    protected void convert(BaseViewHolder mHolder, ShareItemBean bean) {
        // Adds nothing beyond the base binding.
        super.convert(mHolder, bean);

    }
}
