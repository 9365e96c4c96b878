/*
 * Binds shared posts from ShareItemBean into the item_tab_share layout through the base adapter's
 * convert hook. Images go into a nine-grid layout, and the text, a shortened timestamp and the
 * download count are set. The save-picture button is registered as a child click.
 */
package com.ralvefen.glb.adapters;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.base.BaseRVAdapter;
import com.ralvefen.glb.models.ShareItemBean;
import com.ralvefen.glb.view.ninegrid.NineGridDealLayout;

import java.util.List;

public class ShareTabAdapter extends BaseRVAdapter<ShareItemBean> {

    public ShareTabAdapter(List<ShareItemBean> data) {
        super(R.layout.item_tab_share, data);
    }

    @Override
    protected void convert(BaseViewHolder mHolder, ShareItemBean bean) {
        super.convert(mHolder, bean);


        NineGridDealLayout nineGridLayout = mHolder.getView(R.id.layout_nine_grid);
        nineGridLayout.setIsShowAll(false);// 设置是否全部显示（即不限制是否只显示9张图）
        nineGridLayout.setUrlList(bean.getImgs());
        // The tap is delivered through the library's item-child click listener rather than handled
        // here.
        mHolder.addOnClickListener(R.id.tv_savepic);
        mHolder.setText(R.id.tv_content,bean.getContent());
        // Drops the first 5 and last 3 characters and breaks the line at the space; for a
        // "yyyy-MM-dd HH:mm:ss" value this gives "MM-dd" over "HH:mm". The string must be at least
        // 8 characters long.
        String time=bean.getCreate_time().substring(5,bean.getCreate_time().length()-3).replace(" ","\n");
        mHolder.setText(R.id.tv_time,time);
        mHolder.setText(R.id.tv_clicknum,"下载量 "+bean.getClick_num());
    }
}
