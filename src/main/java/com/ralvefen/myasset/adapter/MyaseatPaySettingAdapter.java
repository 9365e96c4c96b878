/*
 * Shows a list of plain strings, one per row, and tells the AdapterListener which position was
 * tapped. It passes null as the item, so the listener has to identify the chosen row by its
 * position alone.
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

public class MyaseatPaySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterListener classAdalterListener;
    private Activity mContext;
    private int VIEWTILE = 1;
    private List<String> list_object = new ArrayList<>();

    /**
     * Keeps the caller's list reference; setData later swaps it and rebinds through
     * notifyDataSetChanged.
     */
    public MyaseatPaySettingAdapter(Activity context, List<String> mlist, AdapterListener listener) {
        mContext = context;
        list_object = mlist;
        classAdalterListener = listener;
    }

    public void setData(List<String> mlist) {
        list_object = mlist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyHolder holder = null;
        if (viewType == VIEWTILE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_pay_setting_layout, parent, false);
            holder = new MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
         ((MyHolder)holder).mText.setText(list_object.get(position));
        // The position captured at bind is the only data the callback receives.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classAdalterListener.setItemClickListener(null,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives VIEWTILE for every row while the list has strings.
        return list_object.size()>0 ?VIEWTILE:-1;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView mText;
        public MyHolder(View itemView) {
            super(itemView);
            // The text view id comes from com.lzy.widget.R and not from the app's own R, so the
            // pay setting row layout must contain a view with that library id.
            mText=(TextView)itemView.findViewById(com.lzy.widget.R.id.text);

        }
    }
}
