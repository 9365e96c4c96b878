/*
 * Shows a row of logo images, one per string code in the list. onBindViewHolder compares each code
 * with four fixed names and sets the matching drawable as the ImageView's background. setData
 * replaces the list by reference and calls notifyDataSetChanged. getItemViewType returns VIEWTILE
 * for every position, so onCreateViewHolder always inflates adapter_mechand_head.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvefen.glb.R;

import java.util.ArrayList;
import java.util.List;

public class MechandHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private int VIEWTILE = 1;
    private List<String> list_object = new ArrayList<>();
    private Activity mContext;


    public MechandHeadAdapter(Activity context, List<String> object) {
        this.mContext = context;
        this.list_object = object;
    }

    public void setData(List<String> object) {
        this.list_object = object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHold = null;
        if (viewType == VIEWTILE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_mechand_head, parent, false);
            viewHold = new MyHolder(v);
        }
        return viewHold;
    }


    /**
     * RequiresApi matches View.setBackground, which was added at API level 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The codes are compared exactly and case-sensitively. A code that matches none of the
        // four sets no background. Entries must be non-null, because equals is called on them.
        if (list_object.get(position).equals("WXPAY_JS")) {
            ((MyHolder) holder).imageLogo.setBackground(mContext.getResources().getDrawable(R.drawable.wxzf_saoma));
        } else if (list_object.get(position).equals("ALIPAY_JS")) {
            ((MyHolder) holder).imageLogo.setBackground(mContext.getResources().getDrawable(R.drawable.zfbzf_saoma));
        } else if (list_object.get(position).equals("COUPON")) {
            ((MyHolder) holder).imageLogo.setBackground(mContext.getResources().getDrawable(R.drawable.yhq_saoma));
        } else if (list_object.get(position).equals("UNIONPAY")) {
            ((MyHolder) holder).imageLogo.setBackground(mContext.getResources().getDrawable(R.drawable.ylsk_saoma));
        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A list size is never negative, so this returns VIEWTILE for every position.
        return list_object.size() >= 0 ? VIEWTILE : -1;
    }


    /**
     * Holds the single logo ImageView found by R.id.logo.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private ImageView imageLogo;

        public MyHolder(View itemView) {
            super(itemView);
            imageLogo = (ImageView) itemView.findViewById(R.id.logo);

        }

    }
}
