/*
 * Lists an order's items using the same row layout as the order-detail list: thumbnail, name,
 * quantity, SKU name, selling price, and a struck-through market price that is hidden when zero.
 * The price mode defaults to "1". In mode "3" the unit price is cut to its integer part and
 * followed by TAKD; any other mode shows it with a ¥ prefix. Tapping a row passes the
 * OrderDetailResponse given to the constructor, not the single item, to the listener together with
 * the row index. This lets the listener treat the order as a whole.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.BillAdapterListener;
import com.ralvefen.glb.models.OrderItemModel;
import com.ralvefen.glb.networks.responses.OrderDetailResponse;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class OrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    private List<OrderItemModel> list_object = new ArrayList<OrderItemModel>();
    /**
     * Price mode. Only "3" changes how the unit price is shown, and the two-argument constructors
     * keep the default "1".
     */
    private String type = "1";

    /**
     * Only the three- and four-argument constructors set this listener. The click handler calls it
     * directly, so one of those constructors must be used before rows are tapped.
     */
    private AdapterListener orderItemClicklistener;
    /**
     * The order this item list belongs to; every row's click passes this same object.
     */
    private OrderDetailResponse model;
    private BillAdapterListener billAdalterListener;
    /**
     * Leaves the listener and order null and the price mode at "1".
     */
    public OrderItemAdapter(Context context, List<OrderItemModel> list_object) {

        this.mContext = context;
        this.list_object = list_object;
    }

    public OrderItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener orderItemClicklistener, OrderDetailResponse order) {

        this.mContext = context;
        this.list_object = list_object;
        this.model = order;
        this.orderItemClicklistener = orderItemClicklistener;
    }

    public OrderItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener orderItemClicklistener, OrderDetailResponse order,String type) {

        this.mContext = context;
        this.list_object = list_object;
        this.model = order;
        this.type = type;
        this.orderItemClicklistener = orderItemClicklistener;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_orderitem,
                    parent, false);
            vh = new OrderTitleViewHold(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {

            // The thumbnail URL is built by Tool.getPicUrl with 200 as its second argument before
            // the image loader fills the row's image.
            ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getThumbnails_url(), 200),((OrderTitleViewHold) vh).imageView);

            ((OrderTitleViewHold) vh).txtName.setText(list_object.get(position).getProduct_name());
            ((OrderTitleViewHold) vh).quantity.setText("x" + list_object.get(position).getQuantity());
            ((OrderTitleViewHold) vh).sku_name.setText(list_object.get(position).getSku_name());

            ((OrderTitleViewHold) vh).markerprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((OrderTitleViewHold) vh).markerprice.getPaint().setAntiAlias(true);
            ((OrderTitleViewHold) vh).markerprice.setText("¥" + list_object.get(position).getMarket_price());

            // Visibility is set in both branches because a holder is recycled and may still carry
            // the state of a previous row.
            if(Tool.isZero(list_object.get(position).getMarket_price())){
                ((OrderTitleViewHold) vh).markerprice.setVisibility(View.GONE);
            }else{
                ((OrderTitleViewHold) vh).markerprice.setVisibility(View.VISIBLE);
            }

           // Example: a unit price of "8.50" shows "8TAKD" in mode "3" and "¥8.50" in any other
           // mode. A price with no dot is used whole.
           if(type.equals("3")){
               /**显示省去小数点后商品价格+TAKD*/
               if(list_object.get(position).getUnit_price().contains(".")){
                   // split takes a regular expression, hence the escaped dot. Element 0 is the
                   // text before the first dot.
                   String price = list_object.get(position).getUnit_price().split("\\.")[0];
                  ((OrderTitleViewHold) vh).txtMoney.setText(price+"TAKD");
               }else{
                  ((OrderTitleViewHold) vh).txtMoney.setText(list_object.get(position).getUnit_price()+"TAKD");
               }

           }else {
              ((OrderTitleViewHold) vh).txtMoney.setText("¥" + list_object.get(position).getUnit_price());
           }
            ((OrderTitleViewHold) vh).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index captured at bind time. The adapter has no method that
                    // changes the list, so the index stays valid as long as the caller leaves that
                    // list unchanged.
                    orderItemClicklistener.setItemClickListener(model, position);
                }
            });

    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions. This has an effect only when the RecyclerView uses stable ids,
        // and then an item's id changes whenever items before it are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (list_object.size() > 0) ? VIEWTILE : -1;
    }

    /**
     * Binds the adapter_orderitem views by the same ids as OrderDetailItemAdapter's holder,
     * keeping the markerMoney view in markerprice.
     */
    class OrderTitleViewHold extends RecyclerView.ViewHolder {

        public View line;
        public ImageView imageView;
        public TextView txtName;
        public TextView txtMoney;
        public TextView quantity;
        public TextView sku_name;
        public TextView markerprice;

        public OrderTitleViewHold(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            markerprice = (TextView) itemView.findViewById(R.id.markerMoney);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            sku_name = (TextView) itemView.findViewById(R.id.sku_name);
            txtMoney = (TextView) itemView.findViewById(R.id.txtMoney);
        }

    }
}
