/*
 * Shows product cards in the shared mall item layout, with name, price, points label and image,
 * and reports taps to an AdapterClickListener with the position first and the product second. The
 * one-argument constructor leaves the list empty and the listener null until setData is called. In
 * that case taps do nothing, because onClick checks the listener first. There is no
 * getItemViewType override, so every row uses the same layout and onCreateViewHolder always
 * returns a holder.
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
import com.ralvefen.glb.intefaces.AdapterClickListener;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class LikeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int VIEWTILE = 1;
    private List<GoodsmsgModel> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener likeAdapterListener;





    /**
     * Keeps the empty list from the field initializer, so getItemCount is 0 until setData supplies
     * data.
     */
    public LikeProductAdapter(Context context) {
        mContext = context;
    }

    public LikeProductAdapter(Context context, List<GoodsmsgModel> listObject, AdapterClickListener likeAdapterListener) {
        mContext = context;
        this.list_object = listObject;
        this.likeAdapterListener =likeAdapterListener;
    }

    public void setData(List<GoodsmsgModel> listObject) {
        this.list_object = listObject;
        notifyDataSetChanged();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // No view-type check: every row inflates adapter_mall_item.
        return new MallViewHold(LayoutInflater.from(this.mContext).inflate(R.layout.adapter_mall_item, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ((MallViewHold) viewHolder).txt_name.setText(list_object.get(position).getName());
        ((MallViewHold) viewHolder).txtAmount.setText("¥" + list_object.get(position).getPrice());
        // The product's first image goes through getPicUrl with 0 as the second argument before
        // loading.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_image(), 0), ((MallViewHold) viewHolder).iv_head);
        ((MallViewHold) viewHolder).txt_integal.setText(list_object.get(position).getIntegral() + "积分");


        ((MallViewHold) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is null when the one-argument constructor was used; the check turns
                // taps into no-ops then.
                if (likeAdapterListener != null) {
                    // The product is read from the list at click time, using the position captured
                    // when the row was bound.
                    likeAdapterListener.setOnItemClickListener(position, list_object.get(position));
                }
            }
        });


        ((MallViewHold) viewHolder).view.setVisibility(View.GONE);
    }

    public int getItemCount() {
        return this.list_object.size();
    }

    /**
     * Caches the card's views, including the extra view that onBindViewHolder hides.
     */
    class MallViewHold extends RecyclerView.ViewHolder {
        public ImageView iv_head;

        public TextView txtAmount;

        public TextView txt_integal;

        public TextView txt_name;

        public View view;

        public MallViewHold(View itemView) {
            super(itemView);
            this.txt_name = itemView.findViewById(R.id.mall_list_name);
            this.txt_integal = itemView.findViewById(R.id.mall_list_intagal);
            this.txtAmount = itemView.findViewById(R.id.mall_list_money);
            this.iv_head = itemView.findViewById(R.id.mall_list_iv);
            this.view = itemView.findViewById(R.id.view);
        }
    }
}
