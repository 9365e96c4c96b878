/*
 * Shows points records as rows holding the creation time and the points amount. setData replaces
 * the list by reference and calls notifyDataSetChanged. onCreateViewHolder inflates
 * adapter_centeritem only for the VIEWTILE type returned by getItemViewType. The rows set no click
 * listener, whichever constructor was used.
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
import com.ralvefen.glb.models.IntegralRowsModel;

import java.util.ArrayList;
import java.util.List;

public class MHCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private int VIEWTILE = 1;
    private List<IntegralRowsModel> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;



    /**
     * Leaves adapterListener null. The list is stored by reference.
     */
    public MHCenterAdapter(Context context, List<IntegralRowsModel> object) {
        this.mContext = context;
        list_object = object;
    }

    public MHCenterAdapter(Context context, List<IntegralRowsModel> object, AdapterListener adapterListener) {
        this.mContext = context;
        list_object = object;
        this.adapterListener = adapterListener;
    }

    public void setData(List<IntegralRowsModel> object) {
        this.list_object = object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHold = null;
        if (viewType == VIEWTILE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_centeritem, parent, false);
            viewHold = new CenterViewHold(v);
        }
        return viewHold;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only the time and the amount are shown. For example, an integral of 30 shows as "30积分".
        final IntegralRowsModel integralRowsModel = list_object.get(position);
        ((CenterViewHold) holder).date.setText(integralRowsModel.getCreate_time());
        ((CenterViewHold) holder).explain.setText(integralRowsModel.getIntegral() + "积分");
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    @Override
    public int getItemViewType(int position) {
        // VIEWTILE for a non-empty list. With an empty list getItemCount is 0, so the -1 is never
        // used to create a row.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }


    class CenterViewHold extends RecyclerView.ViewHolder {

        private TextView date;
        private TextView explain;
        public CenterViewHold(View itemView) {
            super(itemView);


            // The date text view is found through the id R.id.textView.
            date = itemView.findViewById(R.id.textView);
            explain = (TextView) itemView.findViewById(R.id.explain);

        }

    }
}
