/*
 * Shows mall products as cards with name, price, image and points label, and passes a tapped
 * card's product and position to a MallAdapterListener. The list is typed as Object, and
 * onBindViewHolder casts each entry to GoodsmsgModel. setData replaces the list and calls
 * notifyDataSetChanged. No view type is checked, so every row inflates adapter_mall_item.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.MallAdapterListener;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class MallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int VIEWTILE = 1;
    /**
     * Every entry must be a GoodsmsgModel, because binding casts it. Any other type raises
     * ClassCastException when its row is shown.
     */
    private List<Object> list_object = new ArrayList<>();
    private Context mContext;
    private MallAdapterListener mallAdapterListener;


    /**
     * Only the three-argument constructor sets mallAdapterListener, and onClick calls it without a
     * check, so rows must not be tapped when this constructor is used.
     */
    public MallListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Leaves mallAdapterListener null; the list is kept by reference.
     */
    public MallListAdapter(Context context, List<Object> object) {
        mContext = context;
        list_object = object;
    }

    public MallListAdapter(Context context, List<Object> object, MallAdapterListener mallAdapterListener) {
        mContext = context;
        this.list_object = object;
        this.mallAdapterListener = mallAdapterListener;
    }

    public void setData(List<Object> object) {
        this.list_object = object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_mall_item, parent, false);
        return new MallViewHold(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // The cast is where the Object-typed list is treated as products.
        final GoodsmsgModel goodsmsgModel = (GoodsmsgModel) list_object.get(position);


        ((MallViewHold) holder).txt_name.setText(goodsmsgModel.getName());

        ((MallViewHold) holder).txtAmount.setText("¥" + goodsmsgModel.getPrice());

        // The first image reference goes through getPicUrl with 0 as the second argument before
        // ImageLoader loads it.
        ImageLoader.loadImage(Tool.getPicUrl(goodsmsgModel.getFirst_image(), 0), ((MallViewHold) holder).iv_head);


        ((MallViewHold) holder).txt_integal.setText(goodsmsgModel.getIntegral() + "积分");


        ((MallViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The argument order is product first, then position, the reverse of
                // LikeProductAdapter's listener.
                mallAdapterListener.setOnItemClickListener(goodsmsgModel, position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    /**
     * Holds the card's name, points, price and image views, found once per inflated card.
     */
    class MallViewHold extends RecyclerView.ViewHolder {
        public TextView txt_name;
        public TextView txt_integal;
        public TextView txtAmount;
        public ImageView iv_head;

        public MallViewHold(View itemView) {
            super(itemView);

            txt_name = (TextView) itemView.findViewById(R.id.mall_list_name);
            txt_integal = (TextView) itemView.findViewById(R.id.mall_list_intagal);
            txtAmount = (TextView) itemView.findViewById(R.id.mall_list_money);
            iv_head = (ImageView) itemView.findViewById(R.id.mall_list_iv);
        }
    }
}
