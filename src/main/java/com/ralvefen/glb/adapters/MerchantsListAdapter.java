/*
 * Shows grade entries as a list of names and highlights the one row whose index equals select. The
 * caller supplies the list and an AdapterListener. Tapping a row passes that entry and its index
 * to the listener. The adapter never changes the highlight by itself: the caller moves it by
 * calling notifyData with the new index. Both setData and notifyData rebind every row through
 * notifyDataSetChanged.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.networks.responses.OpenNativeResponse;

import java.util.ArrayList;
import java.util.List;

public class MerchantsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * click or notifyData call.
     */
    private int select = 0;

    /**
     * The constructor replaces this empty list with the caller's list, and every count and bind
     * reads that same list object.
     */
    private List<OpenNativeResponse.Grades> list_object = new ArrayList<OpenNativeResponse.Grades>();
    private AdapterListener adapterListener;

    public MerchantsListAdapter(Context context, List<OpenNativeResponse.Grades> object, AdapterListener adapterListener) {

        this.mContext = context;
        this.list_object = object;
        this.adapterListener = adapterListener;
    }

    public void setData(List<OpenNativeResponse.Grades> object) {
        this.list_object = object;
        notifyDataSetChanged();
    }

    public void notifyData(int select){
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_merchants,
                    parent, false);
            vh = new MerchantsViewHold(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {

        ((MerchantsViewHold) vh).name.setText(list_object.get(position).getName());

        // The selected state is set in both branches because a recycled holder still carries the
        // state of the row it showed before.
        if(select == position){
            ((MerchantsViewHold) vh).relativeLayout1.setSelected(true);
        }else{
            ((MerchantsViewHold) vh).relativeLayout1.setSelected(false);
        }

        ((MerchantsViewHold) vh).relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time. It stays correct because every data or
                // selection change goes through notifyDataSetChanged, which rebinds all rows.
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
        // Any position being bound exists only when the list is non-empty, so every real row gets
        // VIEWTILE and a MerchantsViewHold.
        return (list_object.size() > 0) ? VIEWTILE : -1;
    }

    class MerchantsViewHold extends RecyclerView.ViewHolder {

        private TextView name;
        private RelativeLayout relativeLayout1;

        public MerchantsViewHold(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.merchants_name);

            relativeLayout1 = itemView.findViewById(R.id.relativeLayout1);

        }

    }
}
