/*
 * Shows bill records through a BaseAdapter. Each row shows the order number, the amount as a ¥
 * price, the status name and the time, and a tap hands that row's BillModel to the
 * BillAdapterListener given at construction. Row views are reused through a holder kept in the
 * view's tag, so inflation and view lookups happen only when no reusable view is offered.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.BillAdapterListener;
import com.ralvefen.glb.intefaces.EnumBillType;
import com.ralvefen.glb.models.BillModel;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class BillItemAdapter extends BaseAdapter {
    private Context mContext;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private List<BillModel> list_object = new ArrayList<>();
    private BillAdapterListener billAdalterListener;
    private EnumBillType billType;


    public BillItemAdapter(Context context, List<BillModel> List_object, BillAdapterListener adapterListener) {
        this.mContext = context;
        this.list_object = List_object;
        this.billAdalterListener = adapterListener;
    }
    @Override
    public int getCount() {
        return list_object.size();
    }
    @Override
    public Object getItem(int position) {
        return list_object.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever items are added or removed before
        // them.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse: inflate one, look up its views
        // once and store the holder in the tag. Otherwise the tag already holds that row's holder.
        if (convertView == null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_billitem, parent, false);
            holder.orderno=(TextView) convertView.findViewById(R.id.txtOrderno);
            holder.money=(TextView) convertView.findViewById(R.id.textView83);
            holder.status_name=(TextView) convertView.findViewById(R.id.textView82);
            holder.tv_time=(TextView) convertView.findViewById(R.id.textView84);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.orderno.setText(list_object.get(position).getOrder_no());
        // Tool.formatPrice turns the amount into display text, which is then prefixed with the ¥
        // sign.
        holder.money.setText("¥"+ Tool.formatPrice(list_object.get(position).getAmount()));
        holder.status_name.setText(list_object.get(position).getStatus_name());
        holder.tv_time.setText(list_object.get(position).getTime());
        // Set again on every getView because a reused row view may now show a different position.
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billAdalterListener.setOnItemClickListener(list_object.get(position));
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView orderno;
        public TextView money;
        public TextView status_name;
        public TextView tv_time;
    }
}
