/*
 * Shows tracking entries as a vertical timeline, one row per TracesResponse with its station text
 * and time. The first row uses one marker image and every later row uses the other, and the
 * connecting line is hidden on the last row. setData replaces the list and stores the bill type
 * before a full refresh.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.BillAdapterListener;
import com.ralvefen.glb.intefaces.EnumBillType;
import com.ralvefen.glb.networks.responses.TracesResponse;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OrderLogListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Every row of a non-empty list uses VIEWTILE, the only type onCreateViewHolder inflates a
     * layout for.
     */
    private int VIEWTILE=1 ;
    private int VIEWITEM= 2 ;
    private EnumBillType billType;


    private List<TracesResponse> list_object;
    private BillAdapterListener billAdalterListener;

    /**
     * The list may be null here; getItemCount then reports no rows until setData supplies one.
     */
    public OrderLogListAdapter(Context context, List<TracesResponse> list_object)
    {
        this.mContext = context;
        this.list_object = list_object;

    }

    public  void  setData(EnumBillType billType, List<TracesResponse> list_object){
        this.list_object = list_object;
        this.billType = billType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        if(viewType==VIEWTILE)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_orderlogitem, parent, false);
            viewHolder=new OrderLogListAdapter.OrderLogItemViewHold(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

       // The first entry gets imageView1 and all later entries get imageView2, so exactly one
       // marker shows per row.
       if(position==0){
            ((OrderLogItemViewHold) holder).imageView1.setVisibility(View.VISIBLE);
            ((OrderLogItemViewHold) holder).imageView2.setVisibility(View.GONE);
       }else {
           ((OrderLogItemViewHold) holder).imageView1.setVisibility(View.GONE);
           ((OrderLogItemViewHold) holder).imageView2.setVisibility(View.VISIBLE);
       }

          // INVISIBLE keeps the line's space while showing no connector below the last entry. A
          // single entry is both first and last, so it gets imageView1 and no visible line.
          if (position==list_object.size()-1){
             ((OrderLogItemViewHold) holder).line.setVisibility(View.INVISIBLE);
         } else {
             ((OrderLogItemViewHold) holder).line.setVisibility(View.VISIBLE);
         }

        ((OrderLogItemViewHold) holder).describe_log.setText(list_object.get(position).getAccept_station());
        ((OrderLogItemViewHold) holder).time_log.setText(list_object.get(position).getAccept_time());

    }

    @Override
    public int getItemCount() {
        // Covers a null list from the constructor or from setData by reporting zero rows.
        if(list_object==null)
            return 0;
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is only called for existing rows, so the list here is non-null and non-empty, and
        // VIEWTILE is returned.
        return (list_object.size()>0?VIEWTILE:-1);
    }

    /**
     * Looks up the views of one timeline row once, so binding only sets visibility and text.
     */
    class OrderLogItemViewHold extends RecyclerView.ViewHolder {
        public View line ;
        public TextView describe_log;
        public RoundedImageView imageView1;
        public RoundedImageView imageView2;
        public TextView time_log;

        public OrderLogItemViewHold(View itemView) {
            super(itemView);
            line = (View) itemView.findViewById(R.id.line);
            imageView1=(RoundedImageView) itemView.findViewById(R.id.imageView1);
            imageView2= (RoundedImageView) itemView.findViewById(R.id.imageView2);
            describe_log=(TextView) itemView.findViewById(R.id.describe_log);
            time_log=(TextView) itemView.findViewById(R.id.time_log);
        }
    }
}
