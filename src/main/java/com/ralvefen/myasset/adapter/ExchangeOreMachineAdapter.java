/*
 * Lists MyaseatExchangeMeachantRespond entries, each showing a name and its power followed by a
 * fixed suffix, and sends the tapped entry with its position to the AdapterListener. Both the
 * exchange label and the rest of the row raise that same callback. The list set by the constructor
 * or setData is the one list_object that getItemCount, getItemViewType and onBindViewHolder read.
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
import com.ralvefen.glb.networks.responses.MyaseatExchangeMeachantRespond;

import java.util.ArrayList;
import java.util.List;

/**
 * 兌換
 */
public class ExchangeOreMachineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterListener classAdalterListener;
    private Activity mContext;
    private int VIEWTILE = 1;
    private List<MyaseatExchangeMeachantRespond> list_object = new ArrayList<>();

    /**
     * Stores the passed list reference as it is; if the caller changes that list, it must still
     * call setData or a notify method before the rows update.
     */
    public ExchangeOreMachineAdapter(Activity context, List<MyaseatExchangeMeachantRespond> mlist, AdapterListener listener) {
        mContext = context;
        list_object = mlist;
        classAdalterListener = listener;
    }

    /**
     * Replaces the list and rebinds all visible rows through notifyDataSetChanged.
     */
    public void setData(List<MyaseatExchangeMeachantRespond> mlist) {
        list_object = mlist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyHolder holder = null;
        if (viewType == VIEWTILE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_exchange_ore_mechant, parent, false);
            holder = new MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This local is used only for the labels; the click handlers below call
        // list_object.get(position) again at tap time, so they read whichever list is current when
        // the tap happens.
        MyaseatExchangeMeachantRespond myaseatExchangeMeachantRespond = list_object.get(position);
        ((MyHolder) holder).mName.setText(myaseatExchangeMeachantRespond.getName());
        ((MyHolder) holder).mMoneyTbt.setText(myaseatExchangeMeachantRespond.getPower() + "算力");
        ((MyHolder) holder).mExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the exchange label is handled by that label and does not also reach the
                // row listener, but both report the same entry and position.
                classAdalterListener.setItemClickListener(list_object.get(position),position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classAdalterListener.setItemClickListener(list_object.get(position),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Yields VIEWTILE for every position RecyclerView asks about, since it asks only while the
        // list holds items.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    /**
     * Looks up the TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView mName, mMoneyTbt, mMoneyOre, mExchange;

        public MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mMoneyTbt = itemView.findViewById(R.id.money_tbt);
            mMoneyOre = itemView.findViewById(R.id.money_ore);
            mExchange = itemView.findViewById(R.id.exchange);

        }
    }
}
