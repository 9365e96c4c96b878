/*
 * Shows a user's wallet addresses in a plain RecyclerView, using the same row layout and click
 * wiring as the swipe version but with no add row. Each bound row sends edit, delete and whole-row
 * taps to the MyaseatWalletListener, with the item and its position. setData replaces the list and
 * redraws every row.
 */
package com.ralvefen.myasset.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.networks.responses.MyseatWalletRespond;
import com.ralvefen.myasset.i.MyaseatWalletListener;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MyseatWalletRespond> list_object = new ArrayList<>();
    private Activity mContext;
    /**
     * The only row type; getItemViewType returns it for every position of a non-empty list.
     */
    private int VIEWTILE = 1;
    private MyaseatWalletListener mMyaseatWalletListener;

    public WalletAdapter(Activity context, List<MyseatWalletRespond> list_objects, MyaseatWalletListener myaseatWalletListener) {
        mContext = context;
        list_object = list_objects;
        mMyaseatWalletListener = myaseatWalletListener;
    }

    public void setData(List<MyseatWalletRespond> listObject) {
        list_object = listObject;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MyHolder view_model = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_wallet_layout, viewGroup, false);
            view_model = new MyHolder(view);
        }
        return view_model;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The item is captured as final, so each click listener reports the item the row showed at
        // bind time.
        final MyseatWalletRespond myseatWalletRespond = list_object.get(position);
        ((MyHolder) viewHolder).mName.setText(""+myseatWalletRespond.getExchange_name());
        ((MyHolder) viewHolder).mValue.setText(myseatWalletRespond.getAddress());
        ((MyHolder) viewHolder).mRemark.setText(myseatWalletRespond.getRemark());
        ((MyHolder) viewHolder).mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit and delete are both given to the listener; the adapter itself never changes
                // the list.
                mMyaseatWalletListener.edit(myseatWalletRespond,position);
            }
        });

        ((MyHolder) viewHolder).mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyaseatWalletListener.delete(myseatWalletRespond,position);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyaseatWalletListener.setOnclick(myseatWalletRespond,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 can occur only for an empty list, where the count is 0 and no rows are created.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    /**
     * Holds the five text views of one wallet row, so they are looked up once per holder instead
     * of on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mValue;
        TextView mEdit;
        TextView mDelete;
        TextView mRemark;

        public MyHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mValue = (TextView) itemView.findViewById(R.id.value);
            mEdit = (TextView) itemView.findViewById(R.id.edit);
            mDelete = (TextView) itemView.findViewById(R.id.delete);
            mRemark = (TextView) itemView.findViewById(R.id.remark);
        }


    }
}
