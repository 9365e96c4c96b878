/*
 * Lists CategorysModel names as selectable title tabs and marks one as chosen through the item
 * view's selected state. selectposition holds the marked index, with -1 meaning none. setData
 * resets it and setSelect moves it, and each triggers a full redraw. Taps only notify the
 * AdapterListener with the item and position, so the owner must call setSelect for the highlight
 * to move.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.CategorysModel;

import java.util.ArrayList;
import java.util.List;

public class HomeTitleClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int VIEWTILE = 1;
    private List<CategorysModel> list_object = new ArrayList<>();
    private Activity mContext;
    private AdapterListener adapterListener;
    /**
     * -1 never matches a bound position, so no tab is highlighted until setSelect is called.
     */
    private int selectposition = -1;

    public HomeTitleClassifyAdapter(Activity context, AdapterListener adapterListener) {
        this.mContext = context;
        this.adapterListener = adapterListener;
    }

    public void setData(List<CategorysModel> listObject) {
        this.list_object = listObject;
        // Resets the selection because an old index could point at a different category, or past
        // the end, in the new list.
        selectposition=-1;
        notifyDataSetChanged();
    }

    /**
     * Any int is accepted; a value outside 0..size-1 leaves every tab unselected.
     */
    public void setSelect(int position) {
        selectposition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeTitleClassifyViewHold hold = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_classifyright, parent, false);
            hold = new HomeTitleClassifyViewHold(view);
        }
        return hold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((HomeTitleClassifyViewHold) holder).name.setText(list_object.get(position).getName());
        // setSelected lets a selector background mark the chosen tab. The else branch clears it on
        // recycled views: after setSelect(2) then setSelect(0), the row at 2 is rebound
        // unselected.
        if (position == selectposition) {
            ((HomeTitleClassifyViewHold) holder).itemView.setSelected(true);
        } else {
            ((HomeTitleClassifyViewHold) holder).itemView.setSelected(false);
        }
        ((HomeTitleClassifyViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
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

    @Override
    public int getItemViewType(int position) {
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class HomeTitleClassifyViewHold extends RecyclerView.ViewHolder {
        public TextView name;

        public HomeTitleClassifyViewHold(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
