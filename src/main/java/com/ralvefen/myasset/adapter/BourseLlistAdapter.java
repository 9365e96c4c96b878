/*
 * Shows BourseListRespond items as rows of text and value, and reports a tapped row to the
 * AdapterListener given by the host screen. The host supplies the list through the constructor or
 * setData, and RecyclerView then calls getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder, which all read that one list_object field.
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
import com.ralvefen.glb.networks.responses.BourseListRespond;

import java.util.ArrayList;
import java.util.List;

public class BourseLlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterListener classAdalterListener;
    private Activity mContext;
    /**
     * The view type used for rows; onCreateViewHolder inflates a holder only for this value.
     */
    private int VIEWTILE = 1;
    private List<BourseListRespond> list_object = new ArrayList<>();

    /**
     * Keeps the caller's list object itself and not a copy, so later edits to that list show up
     * once the adapter is notified.
     */
    public BourseLlistAdapter(Activity context, List<BourseListRespond> mlist, AdapterListener listener) {
        mContext = context;
        list_object = mlist;
        classAdalterListener = listener;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so that every visible row is bound again
     * from the new list.
     */
    public void setData(List<BourseListRespond> mlist) {
        list_object = mlist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyHolder holder = null;
        if (viewType == VIEWTILE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_bourse_list_layout, parent, false);
            holder = new MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getValue() is joined with an empty string so the value reaches setText as text.
        final BourseListRespond bourseListRespond = list_object.get(position);
        ((MyHolder)holder).mName.setText(bourseListRespond.getText());
        ((MyHolder)holder).mValue.setText(bourseListRespond.getValue()+"");

        // The listener captures the item and position of this bind and passes both to
        // setItemClickListener on a tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classAdalterListener.setItemClickListener(bourseListRespond,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns VIEWTILE whenever the list has items; RecyclerView asks only for positions below
        // getItemCount, so each requested row gets VIEWTILE.
        return list_object.size()>0 ?VIEWTILE:-1;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView mName,mValue;
        public MyHolder(View itemView) {
            super(itemView);
            mName=(TextView)itemView.findViewById(R.id.name);
            mValue=(TextView)itemView.findViewById(R.id.value);

        }
    }
}
