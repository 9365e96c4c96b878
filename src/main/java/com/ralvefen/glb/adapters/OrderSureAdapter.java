/*
 * Lists the shops of an order being confirmed, one card per CheckOutOrderModel. Each card shows
 * freight, tax, item count, shop name and amount, plus a nested OrderDetailItemAdapter for its
 * items. OrderType is fixed for the adapter and affects every card: type 3 shows the amount as
 * whole points instead of a price. setData replaces the list and stores the bill type, then
 * refreshes every row.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.BillAdapterListener;
import com.ralvefen.glb.intefaces.EnumBillType;
import com.ralvefen.glb.models.CheckOutOrderModel;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class OrderSureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private EnumBillType billType;


    private List<CheckOutOrderModel> list_object = new ArrayList<>();
    private BillAdapterListener billAdalterListener;
    /**
     * Applies to every card, and is passed on as text to each nested item adapter; for example, 3
     * becomes "3".
     */
    private int OrderType;
    private String tax;

    /**
     * With this constructor, billAdalterListener and tax stay null.
     */
    public OrderSureAdapter(Context context, List<CheckOutOrderModel> list_object,int OrderType) {
        this.mContext = context;
        this.list_object = list_object;
        this.OrderType=OrderType;

    }

    public OrderSureAdapter(Context context, List<CheckOutOrderModel> list_object, BillAdapterListener billAdalterListener,int OrderType,String tax) {
        this.mContext = context;
        this.list_object = list_object;
        this.billAdalterListener = billAdalterListener;
        this.OrderType=OrderType;
        this.tax = tax;

    }

    public void setData(EnumBillType billType, List<CheckOutOrderModel> list_object) {
        this.list_object = list_object;
        this.billType = billType;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Every row of a non-empty list reports VIEWTILE, so each row gets this layout; any other
        // view type would get a null holder.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ordersure, parent, false);
            viewHolder = new OrderSureAdapter.OrderSureTitleViewHold(view);
        }
        return viewHolder;
    }


    /**
     * Fills the card from the model at this position. The item count is the number of order_items
     * entries, not their quantities, so two entries of three units each show 2. A new nested
     * adapter is created on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Freight is matched as text, so only the exact strings "0", "0.0" and "0.00" show the
        // free-shipping label. "12.5" shows as ¥12.5, and "0.000" would also show as a price.
        if(!(list_object.get(position).getFreight().equals("0"))&&!(list_object.get(position).getFreight().equals("0.0"))&&!(list_object.get(position).getFreight().equals("0.00"))){
            ((OrderSureTitleViewHold) holder).freight.setText("¥"+list_object.get(position).getFreight());
        }else {
            ((OrderSureTitleViewHold) holder).freight.setText("免运费");
        }

        ((OrderSureTitleViewHold) holder).shuifei.setText("¥"+ Tool.formatPrice(list_object.get(position).getTax()));
        ((OrderSureTitleViewHold) holder).product_num.setText("共"+list_object.get(position).getOrder_items().size()+"件商品");
        ((OrderSureTitleViewHold) holder).product_name.setText(list_object.get(position).getShop_name());
        ((OrderSureTitleViewHold) holder).list_item.setLayoutManager(new LinearLayoutManager(mContext));
        ((OrderSureTitleViewHold) holder).list_item.setAdapter(new OrderDetailItemAdapter(mContext,list_object.get(position).getOrder_items(),OrderType+"",true));
        ((OrderSureTitleViewHold) holder).money.setText("¥"+list_object.get(position).getOrder_amount());
        // Replaces the price text set just above. The amount string is parsed and truncated to an
        // int, so "150.9" shows 150 followed by the points suffix; a non-numeric amount throws
        // NumberFormatException.
        if(OrderType==3){
            ((OrderSureTitleViewHold) holder).money.setText((int)Double.parseDouble(list_object.get(position).getOrder_amount())+"思亮积分");
        }
     }

    @Override
    public int getItemCount() {
        // One card per model. The list must be non-null, because size is called on it directly.
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (list_object.size() > 0 ? VIEWTILE : -1);
    }


    /**
     * Looks up the views of one shop card once; shuifei shows the model's formatted tax.
     */
    class OrderSureTitleViewHold extends RecyclerView.ViewHolder {
        private TextView product_num;
        private TextView money;
        private TextView freight;
        private TextView product_name;
        private TextView shuifei;
        private RecyclerView list_item;

        public OrderSureTitleViewHold(View itemView) {
            super(itemView);
            product_num = (TextView) itemView.findViewById(R.id.product_num);
            money = (TextView) itemView.findViewById(R.id.money);
            freight = (TextView) itemView.findViewById(R.id.freight);
            product_name= (TextView) itemView.findViewById(R.id.name);
            list_item = (RecyclerView)itemView.findViewById(R.id.recycler_view);
            shuifei = (TextView) itemView.findViewById(R.id.shuifei);
        }
    }


}
