/*
 * Shows one of two kinds of history rows in a RecyclerView, chosen once by positionType at
 * construction. A positionType of 0 means every list element is a BillsExRowModel; any other value
 * means every element is an IntegralRowsModel. The list is typed as Object so both kinds can share
 * one adapter, and onBindViewHolder casts each element according to positionType. All rows use the
 * same layout and holder and fill its time, amount and type fields; integral rows also fill the
 * remark field.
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
import com.ralvefen.glb.models.BillsExRowModel;
import com.ralvefen.glb.models.IntegralRowsModel;

import java.util.ArrayList;
import java.util.List;

public class BillSlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    private List<Object> list_object = new ArrayList<>();
    /**
     * Must match the runtime type of the list elements, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private int positionType;
    private AdapterListener adapterListener;

    public BillSlAdapter(Context context, List<Object> List_object, AdapterListener adapterListener, int positionType) {
        this.mContext = context;
        this.list_object = List_object;
        this.positionType = positionType;
        this.adapterListener = adapterListener;
    }

    /**
     * Leaves adapterListener null.
     */
    public BillSlAdapter(Context context, List<Object> List_object, int positionType) {
        this.mContext = context;
        this.list_object = List_object;
        this.positionType = positionType;
    }

    /**
     * Replaces the list reference and redraws every row. The new list must hold the element kind
     * that positionType expects.
     */
    public void setData(List<Object> List_object) {
        this.list_object = List_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_billsl, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (positionType == 0) {
            BillsExRowModel billsExRowModel = (BillsExRowModel) list_object.get(position);
            // The bill amount text is prefixed with a plus sign, and the type label comes from the
            // model's bill type.
            myViewHolder.integralUseCount.setText("+"+billsExRowModel.getAmount());
            myViewHolder.integralUseTime.setText(billsExRowModel.getCreate_time());
            myViewHolder.type.setText(billsExRowModel.getBill_type());
        } else {
            IntegralRowsModel integralRowsModel = (IntegralRowsModel) list_object.get(position);
            // Integral rows show the count followed by a fixed unit suffix, and use a fixed type
            // label instead of a value from the model.
            myViewHolder.integralUseCount.setText(integralRowsModel.getIntegral() +"积分");
            myViewHolder.integralUseTime.setText(integralRowsModel.getCreate_time());
            myViewHolder.remark.setText(integralRowsModel.getContent());
            myViewHolder.type.setText("优惠卷");

        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached for positions below the size, so here it is always VIEWTILE.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView integralUseTime, integralUseCount, type, remark;

        public MyViewHolder(View itemView) {
            super(itemView);
            integralUseTime = (TextView) itemView.findViewById(R.id.integral_use_time);
            integralUseCount = (TextView) itemView.findViewById(R.id.integral_use_count);
            type = (TextView) itemView.findViewById(R.id.type);
            remark = (TextView) itemView.findViewById(R.id.remark);
        }

    }


}
