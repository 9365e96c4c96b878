/*
 * Shows bill types as a single-choice RecyclerView list. num holds the index of the highlighted
 * row, and each bind marks only that row as selected. A tap passes the row's BillTypeListResponse
 * and position to the BalanceAdapterListener. Moving the highlight takes a setNum call, which
 * redraws all rows so that both the old and the new row update.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.BalanceAdapterListener;
import com.ralvefen.glb.networks.responses.BillTypeListResponse;

import java.util.ArrayList;
import java.util.List;

public class BillTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int VIEWTILE = 1;
    private List<BillTypeListResponse> list_object = new ArrayList<>();
    private BalanceAdapterListener adapterListener;
    /**
     * Starts at 0, so the first row is highlighted until setNum is called. A value outside 0 to
     * size-1 highlights no row.
     */
    private int num=0;


    /**
     * Leaves adapterListener null.
     */
    public BillTypeAdapter(Context context, List<BillTypeListResponse> List_object) {
        this.mContext = context;
        this.list_object = List_object;
    }
    public BillTypeAdapter(Context context, List<BillTypeListResponse> List_object, BalanceAdapterListener adapterListener) {
        this.mContext = context;
        this.list_object = List_object;
        this.adapterListener = adapterListener;
    }

    public void setNum(int num) {
        this.num = num;
        notifyDataSetChanged();
    }

    public void setData(List<BillTypeListResponse>  List_object){
        this.list_object = List_object;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_billtype, parent, false);
            holder = new BillTypeViewHold(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BillTypeListResponse billTypeListResponse = list_object.get(position);
        ((BillTypeViewHold)holder).txtName.setText(list_object.get(position).getText());
        // Both branches are needed because holders are reused, and a holder that last showed the
        // selected row must be reset. For example, with num = 2 only the row at position 2 gets
        // setSelected(true) and every other row gets false.
        if(position==num){
            ((BillTypeViewHold)holder).txtName.setSelected(true);
        }else{
            ((BillTypeViewHold)holder).txtName.setSelected(false);
        }
        ((BillTypeViewHold)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the final model and position captured at bind time.
                adapterListener.setItemClickListener(billTypeListResponse, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class BillTypeViewHold extends RecyclerView.ViewHolder {
        public TextView txtName;

        public BillTypeViewHold(View itemView) {
            super(itemView);
            txtName= (TextView)itemView.findViewById(R.id.item);
        }
    }
}
