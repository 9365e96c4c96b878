/*
 * Binds a list of order summaries to cards in a RecyclerView, one card per order. Each bind builds
 * a nested OrderItemAdapter for the order's line items and sends that adapter's item clicks
 * through orderItemAdapterListener to the outer AdapterListener. The order status and shipping
 * type decide which of the two buttons show and what they say. The label shown on each button is
 * captured and handed to OrderAdapterListener on click, together with the order and its position.
 * setData swaps the whole list, while removeRecycle only notifies the view after the caller has
 * removed an entry itself.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.OrderAdapterListener;
import com.ralvefen.glb.models.OrderItemModel;
import com.ralvefen.glb.networks.responses.OrderDetailResponse;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private AdapterListener orderItemClicklistener;
    /**
     * getItemViewType returns only VIEWTILE, so it is the single view type that onCreateViewHolder
     * builds a holder for.
     */
    private int VIEWTILE=1 ;
    private int VIEWITEM= 2 ;

    /**
     * Starts as an empty list, but the constructor and setData both replace it with the caller's
     * list reference, so changes the caller makes to that list reach the screen only after a
     * notify call.
     */
    private List<OrderDetailResponse> list_object = new ArrayList<>();
    private OrderAdapterListener orderAdalterListener;

    public OrderListAdapter(Context context, List<OrderDetailResponse> list_object, OrderAdapterListener orderAdalterListener,AdapterListener orderItemClicklistener)
    {
        this.mContext = context;
        this.list_object = list_object;
        this.orderAdalterListener = orderAdalterListener;
        this.orderItemClicklistener = orderItemClicklistener;
    }

    /**
     * Replaces the list and forces every visible row to rebind; removeRecycle is the path for a
     * single removal.
     */
    public  void  setData(List<OrderDetailResponse> list_object){
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder=null;
        // Any other viewType leaves viewHolder null; getItemViewType returns VIEWTILE for every
        // row of a non-empty list, so each row reaches this branch.
        if(viewType==VIEWTILE)
        {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ordertitle, parent, false);
            viewHolder=new OrderListAdapter.OrderTitleViewHold(view);
        }
        return viewHolder;
    }

    /**
     * orderItemClicklistener is read when a click happens, not when this field is initialised, so
     * it forwards to the listener the constructor assigned even though field initialisers run
     * before the constructor body.
     */
    AdapterListener orderItemAdapterListener=new AdapterListener<OrderDetailResponse>() {
        @Override
        public void setItemClickListener(OrderDetailResponse model, int position) {

              orderItemClicklistener.setItemClickListener(model,position);
        }
    };


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new nested adapter and layout manager are created on every bind, so a recycled card
        // always shows the line items of the order now at this position.
        OrderItemAdapter orderItemAdapter=new OrderItemAdapter(mContext,list_object.get(position).getOrder_items(),orderItemAdapterListener,list_object.get(position),list_object.get(position).getOrder_type());

        ((OrderTitleViewHold) holder).mItemRel.setLayoutManager(new LinearLayoutManager(mContext));
        ((OrderTitleViewHold) holder).mItemRel.setAdapter(orderItemAdapter);

        // Totals quantities rather than counting entries: items with quantities 2 and 3 give 5,
        // and an empty item list gives 0.
        List<OrderItemModel> order_items= list_object.get(position).getOrder_items();
        int sum=0;
        for (int i = 0 ; i< order_items.size() ; i++){
             sum=sum+order_items.get(i).getQuantity();
      }
       ((OrderTitleViewHold) holder).product_num.setText("共"+sum+"计商品");
      ((OrderTitleViewHold) holder).order_no.setText(list_object.get(position).getSeller());
      // Order type "3" shows the integral as a points figure with a fixed zero cash amount; every
      // other type shows the integral discount as a negative price beside the formatted order
      // amount.
      if(list_object.get(position).getOrder_type().equals("3")){
         ((OrderTitleViewHold) holder).integral.setText(list_object.get(position).getIntegral()+"TAKD");
         ((OrderTitleViewHold) holder).money.setText("¥0.0");
      }else {
          ((OrderTitleViewHold) holder).integral.setText("-¥"+ Tool.formatPrice(list_object.get(position).getIntegral_discount()));
          ((OrderTitleViewHold) holder).money.setText("¥"+Tool.formatPrice(list_object.get(position).getOrder_amount()));
      }
       // Each status branch sets the status label and the buttons (1 awaiting payment with cancel
       // and pay, 2 awaiting shipment, 3 awaiting receipt, 4 completed with after-sales, 5
       // cancelled). A status outside 1 to 5 changes none of them, so a recycled card keeps what
       // the previous order left there.
       if(list_object.get(position).getStatus()==1){
           ((OrderTitleViewHold) holder).btCancel.setText("取消订单");
           ((OrderTitleViewHold) holder).btSure.setText("支付");
           ((OrderTitleViewHold) holder).status.setText("待支付");
           ((OrderTitleViewHold) holder).btCancel.setVisibility(View.VISIBLE);
           ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
       }else if (list_object.get(position).getStatus()==2){
           ((OrderTitleViewHold) holder).btCancel.setVisibility(View.INVISIBLE);
           ((OrderTitleViewHold) holder).btSure.setVisibility(View.INVISIBLE);
           ((OrderTitleViewHold) holder).status.setText("待发货");
       }else if(list_object.get(position).getStatus()==3){
           ((OrderTitleViewHold) holder).btCancel.setVisibility(View.VISIBLE);
           ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
           ((OrderTitleViewHold) holder).btCancel.setText("查看物流");
           // Shipping types 2, 3 and 4 hide the logistics button. Tracing type 4: cancel stays
           // GONE and sure reads the receive label. Any type other than 2, 3 or 4 keeps the
           // logistics button visible.
           if(list_object.get(position).getShipping_type()==2||list_object.get(position).getShipping_type()==3||list_object.get(position).getShipping_type()==4){
               ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
           }
           ((OrderTitleViewHold) holder).btSure.setText("收货");
           ((OrderTitleViewHold) holder).status.setText("待收货");
           // Type 2 repeats settings already made above, leaving only the receive button. Type 3
           // makes the cancel button visible again, overriding the GONE set above, and relabels it
           // for viewing the delivery person.
           if(list_object.get(position).getShipping_type()==2){
               ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
               ((OrderTitleViewHold) holder).btCancel.setVisibility(View.GONE);
               ((OrderTitleViewHold) holder).btSure.setText("收货");
               ((OrderTitleViewHold) holder).status.setText("待收货");
           }else if (list_object.get(position).getShipping_type()==3){
               ((OrderTitleViewHold) holder).btCancel.setVisibility(View.VISIBLE);
               ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
               ((OrderTitleViewHold) holder).btCancel.setText("查看配送员");
               ((OrderTitleViewHold) holder).btSure.setText("收货");
               ((OrderTitleViewHold) holder).status.setText("待收货");
           }
       }
       else if (list_object.get(position).getStatus()==4){
           ((OrderTitleViewHold) holder).btCancel.setVisibility(View.INVISIBLE);
           ((OrderTitleViewHold) holder).btSure.setVisibility(View.VISIBLE);
           ((OrderTitleViewHold) holder).btSure.setText("申请售后");
           ((OrderTitleViewHold) holder).status.setText("已完成");
       }
       else if (list_object.get(position).getStatus()==5){
           ((OrderTitleViewHold) holder).btCancel.setVisibility(View.INVISIBLE);
           ((OrderTitleViewHold) holder).btSure.setVisibility(View.INVISIBLE);
           ((OrderTitleViewHold) holder).status.setText("已取消");

       }
        // The labels are read after all status branches, so each callback gets the text finally
        // set; a hidden button still holds its last text. The listener receives this text instead
        // of a status value, so changing a label string above changes what the listener gets.
        final CharSequence text_cancel = ((OrderTitleViewHold) holder).btCancel.getText();
        final CharSequence text_sure = ((OrderTitleViewHold) holder).btSure.getText();
        ((OrderTitleViewHold) holder).btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound, but the order is read from list_object
                // at click time; removeRecycle rebinds shifted rows so their captured positions
                // match the list again.
                orderAdalterListener.setSureClickListener(list_object.get(position),text_sure,position);
            }
        });

        ((OrderTitleViewHold) holder).btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAdalterListener.setCancelClickListener(list_object.get(position),text_cancel,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per order. The list must be non-null, because size is called on it directly.
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The -1 result never occurs for a real row, because an empty list has no positions to ask
        // about.
        return (list_object.size()>0?VIEWTILE:-1);
    }
    /**
     * Holds the views of one order card. order_no receives the seller text, not an order number.
     */
    class OrderTitleViewHold extends RecyclerView.ViewHolder {
        public TextView order_no ;
        public RecyclerView mItemRel;
        public Button btSure;
        public Button btCancel;
        public TextView product_num;
        public TextView status;
        public TextView integral;
        public TextView money;


        public OrderTitleViewHold(View itemView) {
            super(itemView);
            order_no = (TextView) itemView.findViewById(R.id.order_no);
            mItemRel = (RecyclerView) itemView.findViewById(R.id.itemList);
            btSure = (Button) itemView.findViewById(R.id.bt_sure);
            btCancel = (Button) itemView.findViewById(R.id.bt_cancel);
            product_num = (TextView) itemView.findViewById(R.id.product_num);
            status = (TextView)itemView.findViewById(R.id.state);
            integral= (TextView)itemView.findViewById(R.id.integral);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
    /**
     * Call this only after the entry has been removed from the list. Example: five orders, entry 1
     * removed leaves four, so this reports a removal at 1 and a change to 4 - 1 = 3 rows,
     * positions 1 to 3, which rebinds them with their new positions.
     */
    public void removeRecycle(int position){
        this.notifyItemRemoved(position);
        this.notifyItemRangeChanged(position, getItemCount() - position);
    }
}
