/*
 * Shows the items of an order as read-only rows of quantity, product name and price. The list is
 * given in the constructor and can be replaced through setData, which redraws every row. Rows have
 * no click handling, so the adapter only turns each QROrderItemsModel into text.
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
import com.ralvefen.glb.models.QROrderItemsModel;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class FRDetailFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int VIEWTILE = 1;
    private List<QROrderItemsModel> list_object = new ArrayList<>();

    public FRDetailFragmentAdapter(Activity context, List<QROrderItemsModel> list_object){
        this.mContext = context;
        this.list_object = list_object;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<QROrderItemsModel> list_object){
        this.list_object = list_object;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Builds a holder only for VIEWTILE; other view types give null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_qr_detail_layout,parent,false);
            viewHolder = new ClassifyItemViewHold(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Quantity and name are joined with "" so setText gets text; a null name shows as "null".
        QROrderItemsModel qrOrderItemsModel = list_object.get(position);
        ((ClassifyItemViewHold) holder).num.setText(""+qrOrderItemsModel.getQuantity());
        ((ClassifyItemViewHold) holder).name.setText(""+qrOrderItemsModel.getProduct_name());
        ((ClassifyItemViewHold) holder).price.setText("¥"+ Tool.formatPrice(qrOrderItemsModel.getPrice()));
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 appears only for an empty list, when getItemCount is 0 and nothing is bound.
        return list_object.size() > 0? VIEWTILE: -1;
    }

    /**
     * Caches the row's three text views so binding only sets their text.
     */
    class ClassifyItemViewHold extends RecyclerView.ViewHolder {

        public TextView num,name,price;

        public ClassifyItemViewHold(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            num = itemView.findViewById(R.id.num);
            price = itemView.findViewById(R.id.price);
        }
    }
}
