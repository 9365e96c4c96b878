/*
 * Lists category names as text rows and reports the tapped row's category and position to the
 * AdapterListener. Data arrives through setData, which swaps the list and redraws every row.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.networks.responses.CategorysResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeBelowTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until setData; a null list passed to setData would make
     * getItemCount fail.
     */
    private List<CategorysResponse> list_object=new ArrayList<>();
    private int VIEWTILE = 1;
    private AdapterListener adapterListener;

    public HomeBelowTitleAdapter(Context mContext, AdapterListener adapterListener) {
        this.mContext=mContext;
        this.adapterListener=adapterListener;
    }

    public void setData(List<CategorysResponse> data) {
        this.list_object=data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        // A row exists only when the list is non-empty, so this branch is taken for every row.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_below_title_layout, parent, false);
            mHolder = new ClassifyViewHold(view);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ClassifyViewHold) holder).name.setText(list_object.get(position).getName());

        // The position is captured at bind time and looked up again on tap, so the reported item
        // is whatever sits at that index in the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(list_object.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class ClassifyViewHold extends RecyclerView.ViewHolder {
        private TextView  name;
        public ClassifyViewHold(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.text);

        }
    }
    @Override
    public int getItemViewType(int position) {
        // Returns -1 only for an empty list, which has no rows to ask about.
        return  list_object.size()>0?VIEWTILE:-1;
    }
}
