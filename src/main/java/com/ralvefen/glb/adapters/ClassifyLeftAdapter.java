/*
 * Shows the left-hand category list, where each row holds a category name and a marker view. Two
 * selection states are kept apart: selectposition, set through setSelect, drives the row's
 * selected state, while the isSelect flag on each CategorysResponse drives whether its marker is
 * visible. A row click rewrites those flags so that only the clicked entry is flagged, then passes
 * the category and position to the AdapterListener. The adapter does not redraw after a click, so
 * markers change on the next rebind, for example after setSelect or setData.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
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

public class ClassifyLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int VIEWTILE = 1;
    private List<CategorysResponse> list_object = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Starts at 0, so the first row is shown as selected before any call to setSelect.
     */
    private int selectposition = 0;

    public ClassifyLeftAdapter(Activity context,List<CategorysResponse> list_object,AdapterListener adapterListener){
        this.mContext = context;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Replaces the list reference and redraws every row; selectposition is kept, so it now indexes
     * into the new list.
     */
    public void setData(List<CategorysResponse> list_object){
        this.list_object = list_object;
        this.notifyDataSetChanged();
    }

    /**
     * 设置当前的选中项
     * @param position
     */
    public void setSelect(int position){
        this.selectposition = position;
        this.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_classifyleft,parent,false);
            viewHolder = new ClassifyLeftViewHold(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ClassifyLeftViewHold) holder).name.setText(list_object.get(position).getName());
        // Setting the state both ways is needed because holders are reused; a recycled row would
        // otherwise keep the last row's selected state.
        if (position == selectposition){
            ((ClassifyLeftViewHold) holder).itemView.setSelected(true);
        }else {
            ((ClassifyLeftViewHold) holder).itemView.setSelected(false);
        }

        // INVISIBLE rather than GONE keeps the marker's space, so names stay aligned whether or
        // not a row is flagged.
        if (list_object.get(position).isSelect()){
            ((ClassifyLeftViewHold) holder).select.setVisibility(View.VISIBLE);
        }else {
            ((ClassifyLeftViewHold) holder).select.setVisibility(View.INVISIBLE);
        }


        ((ClassifyLeftViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks the whole list so exactly one entry ends with isSelect true; with three
                // entries and position 1 the flags become false, true, false.
                for (int i=0;i<list_object.size();i++){
                    if (i == position){
                        list_object.get(i).setSelect(true);
                    }else {
                        list_object.get(i).setSelect(false);
                    }
                }
                adapterListener.setItemClickListener(list_object.get(position),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 branch is reached only when the list is empty, and then no rows are requested.
        return list_object.size() > 0? VIEWTILE: -1;
    }

    class ClassifyLeftViewHold extends RecyclerView.ViewHolder {

        public TextView name,select;

        public ClassifyLeftViewHold(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            select = itemView.findViewById(R.id.select_logo);
        }
    }
}
