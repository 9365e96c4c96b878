/*
 * Lists StoreWebsiteModel entries as swipeable rows showing store name, address, phone and a check
 * mark taken from each model's isCheck(). Every row uses the same store layout. Tapping a row
 * forwards the model and its position to the StoreWebsiteAdapterListener, and the adapter itself
 * does not change the models.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.StoreWebsiteAdapterListener;
import com.ralvefen.glb.models.StoreWebsiteModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreWebsiteAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private List<StoreWebsiteModel> list_object = new ArrayList<>();
    private StoreWebsiteAdapterListener storeWebsiteAdapterListener;


    /**
     * Keeps the caller's list itself, so later changes to it show after a notify call; there is no
     * setData on this adapter.
     */
    public StoreWebsiteAdapter(Context context, List<StoreWebsiteModel> list_object, StoreWebsiteAdapterListener storeWebsiteAdapterListener) {
        this.mContext = context;
        this.list_object = list_object;
        this.storeWebsiteAdapterListener = storeWebsiteAdapterListener;
    }

    /**
     * 创建内容View。
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Only VIEWTILE gets a layout; getItemViewType returns it for every row of a non-empty
        // list.
        if (viewType == VIEWTILE) {
            return LayoutInflater.from(mContext).inflate(R.layout.store_address_layout, parent,false);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType == VIEWTILE) {
            return new StoreWebsiteViewHold(realContentView);
        }
        return null;
    }

    /**
     * 绑定RealContentViewHolder的数据和监听器。
     */

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StoreWebsiteModel storeWebsiteModel = list_object.get(position);
        final StoreWebsiteViewHold storeWebsiteViewHold = (StoreWebsiteViewHold) holder;
        // The check mark mirrors the model on every bind, so a recycled row does not keep another
        // store's state.
        storeWebsiteViewHold.selectWebsiteCheckBox.setChecked(storeWebsiteModel.isCheck());
        storeWebsiteViewHold.store_address.setText(storeWebsiteModel.getStoreWebsite());
        storeWebsiteViewHold.store_name.setText(storeWebsiteModel.getStoreName());
        storeWebsiteViewHold.store_phone.setText(storeWebsiteModel.getPhone());


        //站点点击监听


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on an already-checked store keeps its box checked; the listener is told in
                // either case, and nothing here unchecks a box.
                if (list_object.get(position).isCheck()) {
                    ((StoreWebsiteViewHold) holder).selectWebsiteCheckBox.setChecked(true);
                }

                storeWebsiteAdapterListener.itemClick(list_object.get(position), position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {

        // RecyclerView only asks about existing positions, where the list is non-empty, so in
        // practice every row is VIEWTILE.
        if (list_object.size() > 0) {

            return VIEWTILE;

        } else {
            return -1;
        }

    }

    /**
     * Row views, found once per inflated layout.
     */
    class StoreWebsiteViewHold extends RecyclerView.ViewHolder {
        //详细地址
        public TextView store_address;
        //店名
        public TextView store_name;
        //选择站点的checkBox
        public CheckBox selectWebsiteCheckBox;
        //店电话
        public TextView store_phone;

        public StoreWebsiteViewHold(View itemView) {
            super(itemView);
            store_name = (TextView) itemView.findViewById(R.id.store_name);
            store_address = (TextView) itemView.findViewById(R.id.store_address);
            selectWebsiteCheckBox = (CheckBox) itemView.findViewById(R.id.store_check_box);
            store_phone = (TextView) itemView.findViewById(R.id.store_phone);
        }
    }
}
