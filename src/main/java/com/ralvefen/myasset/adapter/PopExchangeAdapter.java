/*
 * Shows a plain list of strings, one text row per entry, for a popup chooser. Tapping a row passes
 * that string and its position to the AdapterListener given at construction. setData swaps in a
 * new list and redraws all rows.
 */
package com.ralvefen.myasset.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;

import java.util.ArrayList;
import java.util.List;

public class PopExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> list_object = new ArrayList<>();
    private Activity mContext;
    private int VIEWTILE = 1;
    private AdapterListener mAdapterListener;

    public PopExchangeAdapter(Activity activity, List<String> objects, AdapterListener adapterListener) {
        mContext = activity;
        list_object = objects;
        mAdapterListener = adapterListener;
    }

    public void setData(List<String> listObject) {
        list_object = listObject;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyHolder view_model = null;
        // Only VIEWTILE gets a holder; getItemViewType returns VIEWTILE whenever there is at least
        // one item, which is the only time rows are requested.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_pop_exchange, viewGroup, false);
            view_model = new MyHolder(view);
        }
        return view_model;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((MyHolder) viewHolder).mName.setText(list_object.get(position).toString());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time, so after setData the string comes from the current
                // list at the position captured when the row was bound.
                mAdapterListener.setItemClickListener(list_object.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 branch applies only to an empty list, and then getItemCount is 0, so no row is
        // requested.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView mName;
        public MyHolder(View itemView) {
            super(itemView);
            // The TextView id comes from a library's R class rather than the app's, so the
            // inflated layout must contain a view with that library id.
            mName = (TextView) itemView.findViewById(com.lzy.widget.R.id.text);
        }
    }
}
