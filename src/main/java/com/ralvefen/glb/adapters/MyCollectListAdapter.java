/*
 * Lists favourite products in a swipe-menu RecyclerView, each row showing the product name, a
 * thumbnail and a price prefixed with ¥. The swipe library first asks onCreateContentView for the
 * row view and then passes the wrapped view to onCompatCreateViewHolder, so both must accept the
 * same ITEM_SAMPLE type. Items are stored as Object and cast to ProductFavoriteModel when bound.
 * Taps go to the SelectBankListener with the model and its index, and removeRecycle deletes a
 * single row in place.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.SelectBankListener;
import com.ralvefen.glb.models.ProductFavoriteModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private int ITEM_SAMPLE = 1;

    private int ITEM_LAST = 2;
    private String bottomdes;
    private boolean isshowright = false;
    private int bankType = 1;

    private List<Object> mList = new ArrayList<Object>();
    private SelectBankListener selectBankListener;

    public MyCollectListAdapter(Context mContext, List<Object> mList,SelectBankListener selectBankListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.selectBankListener = selectBankListener;
    }

    public void setData(List<Object> list_object) {
        this.mList = list_object;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Only ITEM_SAMPLE gets a layout; onCompatCreateViewHolder makes the matching type check
        // when it wraps this view in a holder.
        return viewType == ITEM_SAMPLE ? LayoutInflater.from(mContext).inflate(R.layout.adapter_collect_list_item, parent, false) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType == ITEM_SAMPLE) {
            return new ItemOneViewHold(realContentView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast requires every list entry to be a ProductFavoriteModel; any other object throws
        // ClassCastException when its row is bound.
        final ProductFavoriteModel model = (ProductFavoriteModel) mList.get(position);
        ((ItemOneViewHold) holder).goodName.setText(model.getProduct_name());
        ImageLoader.loadImage(Tool.getPicUrl(model.getThumbnails_url(),0),((ItemOneViewHold) holder).goodImage);
        ((ItemOneViewHold) holder).goodNewPrice.setText("¥" + model.getUnit_price());
        ((ItemOneViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // model and position are captured at bind time. After removeRecycle, the range
                // notification rebinds the later rows, so their captured positions move down with
                // them.
                selectBankListener.setOnclickListener(model,position);
            }
        });
    }

    public int getItemCount() {
        return mList.size();
    }

    public int getItemViewType(int position) {
        // Any position inside the list maps to ITEM_SAMPLE, the only type for which a view and
        // holder are built.
        return (mList.size() > position) ? ITEM_SAMPLE : -1;
    }


    /**
     * Removes the entry from the list the adapter holds and animates the row out.
     * notifyItemRangeChanged then rebinds every row after it, so their click listeners capture
     * their new indexes. Example: with 5 items, removing index 1 leaves 4 and rebinds 4 - 1 = 3
     * rows starting at index 1.
     */
    public void removeRecycle(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public class ItemOneViewHold extends RecyclerView.ViewHolder {

        public TextView goodName;
        public TextView goodSku;
        public TextView goodNewPrice;
        public TextView goodOldPrice;
        public ImageView goodImage;
        public TextView fail_buy;

        public ItemOneViewHold(View itemView) {
            super(itemView);
            goodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            goodSku = (TextView) itemView.findViewById(R.id.tv_good_sku);
            goodNewPrice = (TextView) itemView.findViewById(R.id.tv_new_price);
            goodOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            goodImage = (ImageView) itemView.findViewById(R.id.iv_good_image);
            fail_buy = (TextView) itemView.findViewById(R.id.fail_buy);
            // setFlags replaces all paint flags, so the strike-through call leaves only that flag
            // set; setAntiAlias then adds anti-aliasing on top of it.
            goodOldPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            goodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goodOldPrice.getPaint().setAntiAlias(true);
        }

    }

}
