/*
 * Binds HomeGoodsBean items into the item_goods layout through BaseRVAdapter, showing a title, the
 * current price, a struck-through old price and an image loaded from a resource id.
 */
package com.ralvefen.glb.adapters;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.base.BaseRVAdapter;
import com.ralvefen.glb.models.HomeGoodsBean;
import com.ralvefen.glb.utils.ImageLoader;

import java.util.List;

/**
 * Title: 首页商品列表适配器
 */
public class HomeGoodsAdapter extends BaseRVAdapter<HomeGoodsBean> {

    public HomeGoodsAdapter(List<HomeGoodsBean> data) {
        super(R.layout.item_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder mHolder, HomeGoodsBean data) {
        // Runs the base class binding first, then fills the fields below.
        super.convert(mHolder, data);
        TextView tvClear= (TextView) mHolder.getView(R.id.tv_price_clear);
        // setFlags replaces the paint's whole flag set with strike-through alone rather than
        // adding it, so the old price is drawn struck out; it is set on every bind because holders
        // are reused.
        tvClear.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mHolder.setText(R.id.tv_price, data.getPrice());
        tvClear.setText(data.getPriceClear());
        ImageView goodsImg= (ImageView) mHolder.getView(R.id.img_goods);
        // The image comes from a local resource id, not from an address.
        ImageLoader.loadResourceImage(data.getImageRes(), goodsImg, 0);
        mHolder.setText(R.id.tv_title, data.getTitle());
    }
}
