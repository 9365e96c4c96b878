/*
 * Shows a list of category names, one text view per row, and reports a clicked row to a
 * ClassifyAdapterListener through setOnItemClickListener with the CategorysResponse and its
 * position. The list comes in through the constructor and is replaced with setData, which redraws
 * every row. There is no selection state, so each bind only sets the name and the click callback.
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
import com.ralvefen.glb.intefaces.ClassifyAdapterListener;
import com.ralvefen.glb.networks.responses.CategorysResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int VIEWTILE = 1;
    private List<CategorysResponse> list_object = new ArrayList<>();
    private ClassifyAdapterListener classAdalterListener;

    /**
     * The list reference is kept as given, not copied.
     */
    public GoodClassifyAdapter(Activity context, List<CategorysResponse> list_object,ClassifyAdapterListener classAdalterListener){
        this.mContext = context;
        this.list_object = list_object;
        this.classAdalterListener = classAdalterListener;
    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void setData(List<CategorysResponse> list_object){
        this.list_object = list_object;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VIEWTILE builds a holder; any other type returns null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_goodsclassify,parent,false);
            viewHolder = new ClassifyItemViewHold(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ClassifyItemViewHold) holder).cate_name.setText(list_object.get(position).getName());
        ((ClassifyItemViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, and the entry is read from whatever list
                // the field holds when the click happens.
                classAdalterListener.setOnItemClickListener(list_object.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 case only arises for an empty list, when there are no rows to bind.
        return list_object.size() > 0? VIEWTILE: -1;
    }

    class ClassifyItemViewHold extends RecyclerView.ViewHolder {

        public TextView cate_name;

        public ClassifyItemViewHold(View itemView) {
            super(itemView);
            cate_name = itemView.findViewById(R.id.cate_name);
        }
    }
}
