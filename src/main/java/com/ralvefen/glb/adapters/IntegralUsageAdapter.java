/*
 * Shows a history of points entries, one row per IntegralRowsModel, with a signed amount, the
 * creation time, the type name and the message. setData replaces the list by reference and calls
 * notifyDataSetChanged. onCreateViewHolder inflates a row only for the VIEWTILE type reported by
 * getItemViewType. The rows set no click listener.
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
import com.ralvefen.glb.models.IntegralRowsModel;

import java.util.ArrayList;
import java.util.List;

public class IntegralUsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterListener adapterListener;

    private int VIEWTILE = 1;
    private List<IntegralRowsModel> list_object = new ArrayList<>();
    private Activity mContext;


    public IntegralUsageAdapter(Activity context, List<IntegralRowsModel> object, AdapterListener adapterListener) {
        this.mContext = context;
        // The caller's list is stored as given; getItemCount reads its size directly.
        this.list_object = object;
        this.adapterListener = adapterListener;
    }

    public void setData(List<IntegralRowsModel> object) {
        this.list_object = object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHold = null;
        if (viewType == VIEWTILE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_integral_usage_layout, parent, false);
            viewHold = new MyViewHolder(v);
        }
        return viewHold;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        IntegralRowsModel integralRowsModel = list_object.get(position);
        // Zero and positive amounts get an explicit plus sign: 20 shows "+20" and 0 shows "+0".
        // Negative amounts already carry their minus sign from the number's text, so -15 shows
        // "-15".
        if (integralRowsModel.getIntegral() >= 0) {
            myViewHolder.integralUseCount.setText("+" + integralRowsModel.getIntegral());
        } else {
            // Prepending an empty string turns the int into text. Passing the int straight to
            // setText would make Android treat it as a string resource id.
            myViewHolder.integralUseCount.setText("" + integralRowsModel.getIntegral());
        }
        myViewHolder.integralUseTime.setText(integralRowsModel.getCreate_time());
        myViewHolder.integralUsePosition.setText(integralRowsModel.getType_name());
        myViewHolder.remark.setText(integralRowsModel.getMessage());


    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    @Override
    public int getItemViewType(int position) {
        // VIEWTILE whenever the list has entries. With an empty list the count is 0, so no type is
        // asked for.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }


    /**
     * Holds the four text views of a points row, found once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView integralUsePosition, integralUseTime, integralUseCount, remark;

        public MyViewHolder(View itemView) {
            super(itemView);
            integralUsePosition = (TextView) itemView.findViewById(R.id.integral_use_position);
            integralUseTime = (TextView) itemView.findViewById(R.id.integral_use_time);
            integralUseCount = (TextView) itemView.findViewById(R.id.integral_use_count);
            remark = (TextView) itemView.findViewById(R.id.integral_use_remark);
        }
    }

}
