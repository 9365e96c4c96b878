/*
 * Lists product attributes as name/value rows, one PropsModel per row, and hides the divider view
 * of the last row. setData replaces the list and rebinds; the adapter registers no click
 * callbacks.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.models.PropsModel;

import java.util.ArrayList;
import java.util.List;

public class ProductAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PropsModel> list_object = new ArrayList<>();
    private int VIEWTILE = 1;

    public ProductAttributeAdapter(Context context, List<PropsModel> data) {
        mContext = context;
        list_object = data;
    }

    /**
     * Swaps in the new list reference and redraws all rows.
     */
    public void setData(List<PropsModel> data) {
        list_object = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only VIEWTILE is requested while the list holds items. -1 comes only with an empty list,
        // where the count is 0.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_attribute, parent, false);
            return new ProductAttributeViewHold(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((ProductAttributeViewHold) holder).productAN.setText(list_object.get(position).getName());
        ((ProductAttributeViewHold) holder).productAT.setText(list_object.get(position).getValue());
        // The last row is found by index: with 4 attributes, position 3 hides productL. INVISIBLE
        // keeps the line's space in the layout.
        if (position==list_object.size()-1){
            ((ProductAttributeViewHold) holder).productL.setVisibility(View.INVISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class ProductAttributeViewHold extends RecyclerView.ViewHolder {
        /**
         * productAN shows the attribute name, productAT its value, and productL is the divider
         * TextView.
         */
        public TextView productAN, productAT,productL;

        public ProductAttributeViewHold(View itemView) {
            super(itemView);
            productAN = (TextView) itemView.findViewById(R.id.product_att_name);
            productAT = (TextView) itemView.findViewById(R.id.product_att_type);
            productL = (TextView) itemView.findViewById(R.id.product_att_line);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return (list_object.size() > 0 ? VIEWTILE : -1);
    }
}
