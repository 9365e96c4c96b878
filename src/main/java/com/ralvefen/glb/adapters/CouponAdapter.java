/*
 * Lists the user's coupons in a swipeable list: SwipeMenuAdapter asks onCreateContentView for the
 * row's content view and then onCompatCreateViewHolder to wrap the view it actually uses in a
 * holder. onBindViewHolder picks the row's backgrounds from the coupon status, shows the amount as
 * a whole number together with the shop name and the expiry text, and toggles two spacer views by
 * position. setData swaps in a new list and redraws. No click handling is attached to the rows
 * here.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.networks.responses.CouponRespond;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    private List<CouponRespond> list_object = new ArrayList<>();
    private AdapterListener adapterListener;

    /**
     * Builds the adapter without an item listener.
     */
    public CouponAdapter(Context mContext, List<CouponRespond> list_object){
        this.mContext = mContext;
        this.list_object = list_object;
    }
    public CouponAdapter(Context mContext, List<CouponRespond> list_object, AdapterListener adapterListener){
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<CouponRespond> list_object){
        this.list_object = list_object;
        this.notifyDataSetChanged();
    }

    /**
     * Inflates only the coupon layout; any other view type yields null.
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View viewHolder = null;
        if (viewType == VIEWTILE){
            viewHolder = LayoutInflater.from(mContext).inflate(R.layout.adapter_coupon_layout,parent,false);
        }
        return viewHolder;
    }


    /**
     * realContentView is the view the swipe library passes back after handling what
     * onCreateContentView returned, and the holder's lookups run against it.
     */
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE){
            viewHolder = new CouponAdapterViewHold(realContentView);
        }
        return viewHolder;
    }

    /**
     * setBackground on a view exists only from API 16, which is why the binding is annotated for
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponAdapterViewHold couponAdapterViewHold = (CouponAdapterViewHold) holder;
        final CouponRespond couponRespond = list_object.get(position);
        // Status 1 draws the used/expired background plus its overlay image, status 0 draws the
        // normal background and clears the overlay, and any other status leaves the backgrounds a
        // recycled holder already had.
        if (couponRespond.getStatus() == 1){//优惠券失效或者已经使用
            couponAdapterViewHold.counponBg.setBackground(mContext.getResources().getDrawable(R.drawable.counpon_bg_use));
            couponAdapterViewHold.counponUse.setBackground(mContext.getResources().getDrawable(R.drawable.counpon_use));
        }else {//优惠券为使用
            if (couponRespond.getStatus() == 0){
                couponAdapterViewHold.counponBg.setBackground(mContext.getResources().getDrawable(R.drawable.counpon_bg));
                couponAdapterViewHold.counponUse.setBackground(null);
            }
        }
        // The price is turned into a string, parsed as a double and cast to int, which drops the
        // fraction: "25.80" becomes 25 and "30" stays 30; a value that is not numeric throws
        // NumberFormatException.
        int price = (int) Double.parseDouble(couponRespond.getPrice() +"") ;
        couponAdapterViewHold.counponMoney.setText(price+"");
        couponAdapterViewHold.shopName.setText(couponRespond.getShop_name());
        // The expiry string is shown after a fixed "valid until" prefix.
        couponAdapterViewHold.time.setText("有效期至"+couponRespond.getExpiration_time());
        // Only the first row shows the top spacer; every later row hides it and shows the bottom
        // spacer, while the bottom spacer of the first row is not changed here.
        if (position == 0){
            couponAdapterViewHold.top_view.setVisibility(View.VISIBLE);
        }else {
            couponAdapterViewHold.top_view.setVisibility(View.GONE);
            couponAdapterViewHold.bottom_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is returned only for an empty list, when no rows are requested.
        return list_object.size() > 0? VIEWTILE: -1;
    }

    class CouponAdapterViewHold extends RecyclerView.ViewHolder {
        public TextView counponMoney,shopName,time;
        public ImageView counponUse,counponBg;
        public View top_view;
        public View bottom_view;

        public CouponAdapterViewHold(View itemView) {
            super(itemView);
            counponMoney = itemView.findViewById(R.id.counpon_money);
            counponUse = itemView.findViewById(R.id.counpon_use);
            counponBg = itemView.findViewById(R.id.counpon_bg);
            shopName = itemView.findViewById(R.id.shop_name);
            time = itemView.findViewById(R.id.expiration_time);
            top_view = itemView.findViewById(R.id.top_view);
            bottom_view = itemView.findViewById(R.id.bottom_view);
        }
    }
}
