/*
 * Lists the items of one order. Each row shows a thumbnail, the name, quantity and SKU name, a
 * selling price, and a struck-through market price. The four constructors differ only in whether a
 * listener and a price-mode string are passed. The mode defaults to "1"; "3" shows the selling
 * price as a whole number followed by TAKD instead of a ¥ prefix. The is_hide flag decides whether
 * the divider under the last row is hidden.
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
import com.ralvefen.glb.models.OrderItemModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private int VIEWTILE = 1;

    private List<OrderItemModel> list_object = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Boxed flag that is unboxed while binding the last row, so the value passed to a constructor
     * must not be null.
     */
    private Boolean is_hide;
    /**
     * Price mode. Only "3" is handled differently; any other value shows the unit price with a ¥
     * prefix.
     */
    private String type = "1";

    public OrderDetailItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener adapterListener, Boolean is_hide) {

        this.mContext = context;
        this.list_object = list_object;
        this.is_hide = is_hide;
        this.adapterListener = adapterListener;
    }

    public OrderDetailItemAdapter(Context context, List<OrderItemModel> list_object, AdapterListener adapterListener, String type, Boolean is_hide) {

        this.mContext = context;
        this.list_object = list_object;
        this.is_hide = is_hide;
        this.type = type;
        this.adapterListener = adapterListener;
    }

    /**
     * The constructors without a listener leave adapterListener null. onBindViewHolder never calls
     * it, so these constructors suit display-only lists.
     */
    public OrderDetailItemAdapter(Context context, List<OrderItemModel> list_object, Boolean is_hide) {

        this.mContext = context;
        this.is_hide = is_hide;
        this.list_object = list_object;
    }

    public OrderDetailItemAdapter(Context context, List<OrderItemModel> list_object, String type, Boolean is_hide) {

        this.mContext = context;
        this.is_hide = is_hide;
        this.type = type;
        this.list_object = list_object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_orderitem,
                    parent, false);
            vh = new OrderItemViewHold(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {

         // The thumbnail URL comes from Tool.getPicUrl with 0 as its second argument, whereas
         // OrderItemAdapter passes 200 for the same layout.
         ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getThumbnails_url(),0),((OrderItemViewHold) vh).imageView);
        ((OrderItemViewHold) vh).txtName.setText(list_object.get(position).getProduct_name());
        ((OrderItemViewHold) vh).quantity.setText("x"+list_object.get(position).getQuantity());
        ((OrderItemViewHold) vh).sku_name.setText(list_object.get(position).getSku_name());


        // Mode "3" drops the fraction by cutting the text, not by rounding. "12.90" becomes "12"
        // and shows "12TAKD", and "12.99" also shows "12TAKD". A price with no dot, such as "15",
        // shows "15TAKD".
        if(type.equals("3")){
            /**显示省去小数点后商品价格+TAKD*/
            if(list_object.get(position).getUnit_price().contains(".")){
                // The dot is escaped because split takes a regular expression, where a bare "."
                // matches every character. Element 0 is the text before the first dot.
                String price = list_object.get(position).getUnit_price().split("\\.")[0];
               ((OrderItemViewHold) vh).txtMoney.setText(price+"TAKD");
            }else{
               ((OrderItemViewHold) vh).txtMoney.setText(list_object.get(position).getUnit_price()+"TAKD");
            }

        }else{
           ((OrderItemViewHold) vh).txtMoney.setText("¥" + list_object.get(position).getUnit_price());
        }

        ((OrderItemViewHold) vh).markerMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((OrderItemViewHold) vh).markerMoney.getPaint().setAntiAlias(true);
        ((OrderItemViewHold) vh).markerMoney.setText("¥" + list_object.get(position).getMarket_price());

        // The market price text is always set first, then hidden when Tool.isZero reports it as
        // zero. Setting VISIBLE in the other branch restores recycled rows that last showed a
        // zero-price item.
        if(Tool.isZero(list_object.get(position).getMarket_price())){
            ((OrderItemViewHold) vh).markerMoney.setVisibility(View.GONE);
        }else{
            ((OrderItemViewHold) vh).markerMoney.setVisibility(View.VISIBLE);
        }



        ((OrderItemViewHold) vh).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Only the final row can lose its divider, and only when is_hide is true. Setting VISIBLE
        // on every other row also resets recycled views that were last used as the final row.
        if (position == list_object.size() - 1 && is_hide) {
            ((OrderItemViewHold) vh).line.setVisibility(View.GONE);
        } else {
            ((OrderItemViewHold) vh).line.setVisibility(View.VISIBLE);
        }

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
     * Looks up each view once by id in adapter_orderitem, the same layout OrderItemAdapter
     * inflates with the same ids.
     */
    class OrderItemViewHold extends RecyclerView.ViewHolder {

        public View line;
        public ImageView imageView;
        public TextView txtName;
        public TextView txtMoney;
        public TextView quantity;
        public TextView sku_name;
        public TextView markerMoney;


        public OrderItemViewHold(View itemView) {
            super(itemView);

            line = itemView.findViewById(R.id.line);
            imageView = itemView.findViewById(R.id.imageView);
            txtName = itemView.findViewById(R.id.txtName);
            quantity = itemView.findViewById(R.id.quantity);
            sku_name = itemView.findViewById(R.id.sku_name);
            txtMoney = itemView.findViewById(R.id.txtMoney);
            markerMoney = itemView.findViewById(R.id.markerMoney);

        }

    }
}
