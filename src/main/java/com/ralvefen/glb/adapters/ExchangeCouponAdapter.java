/*
 * Lists coupons that can be exchanged for points, built on the swipe library's two-step row
 * creation: onCreateContentView inflates the content and onCompatCreateViewHolder wraps the view
 * it is given. Each row shows the amount as a whole number, the points cost, the shop name and the
 * expiry time. A row click hands the bound ExchangeCouponRespond and its position to the
 * AdapterListener, and setData replaces the list and redraws.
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
import com.ralvefen.glb.networks.responses.ExchangeCouponRespond;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCouponAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private List<ExchangeCouponRespond> list_object = new ArrayList<>();
    private AdapterListener adapterListener;

    /**
     * Leaves adapterListener unset; clicks dispatch to it in onBindViewHolder, so this form needs
     * the three-argument constructor when rows should react.
     */
    public ExchangeCouponAdapter(Context mContext, List<ExchangeCouponRespond> list_object){
        this.mContext = mContext;
        this.list_object = list_object;
    }

    public ExchangeCouponAdapter(Context mContext, List<ExchangeCouponRespond> list_object, AdapterListener adapterListener){
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void setData(List<ExchangeCouponRespond> list_object){
        this.list_object = list_object;
        this.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View viewHolder = null;
        if (viewType == VIEWTILE){
            viewHolder = LayoutInflater.from(mContext).inflate(R.layout.adapter_exchange_coupon_layout,parent,false);
        }
        return viewHolder;
    }

    /**
     * The swipe library calls this with the content view it uses, and every holder lookup runs
     * against that view.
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
     * The annotation sets API 16 as the minimum level for this binding.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        CouponAdapterViewHold couponAdapterViewHold = (CouponAdapterViewHold) holder;
        final ExchangeCouponRespond exchangeCouponRespond = list_object.get(position);

        // Parsing as a double and casting to int truncates, so "50.00" shows as 50 and "49.9" as
        // 49; non-numeric text throws NumberFormatException.
        int price = (int) Double.parseDouble(exchangeCouponRespond.getPrice() +"") ;
        couponAdapterViewHold.counponMoney.setText(price+"");
        // Concatenating with "" turns the points value into text before it reaches setText.
        couponAdapterViewHold.xfIntegral.setText(exchangeCouponRespond.getIntegral()+"");
        couponAdapterViewHold.shopName.setText(exchangeCouponRespond.getShop_name());
        couponAdapterViewHold.time.setText(exchangeCouponRespond.getExpiration_time());
        // The listener receives the coupon and position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterListener.setItemClickListener(exchangeCouponRespond,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list_object.size() > 0? VIEWTILE: -1;
    }

    /**
     * Holds the row's views; the background image is looked up but not written during binding.
     */
    class CouponAdapterViewHold extends RecyclerView.ViewHolder {
        public TextView counponMoney,xfIntegral,shopName,time;
        public ImageView counponBg;

        public CouponAdapterViewHold(View itemView) {
            super(itemView);
            counponMoney = itemView.findViewById(R.id.counpon_money);
            counponBg = itemView.findViewById(R.id.counpon_bg);
            xfIntegral = itemView.findViewById(R.id.xf_integral);
            shopName = itemView.findViewById(R.id.shop_name);
            time = itemView.findViewById(R.id.time);
        }
    }
}
