/*
 * Lists topic products in one row type that shows each TopicListGoodMsgRespond's name, price,
 * short description and first image. When built with the three-argument constructor, it shows the
 * given list and forwards each row click to the AdapterClickListener. setData later swaps the list
 * and refreshes all rows.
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
import com.ralvefen.glb.intefaces.AdapterClickListener;
import com.ralvefen.glb.networks.responses.TopicListGoodMsgRespond;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopic1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private int VIEWTILE = 1;

    private List<TopicListGoodMsgRespond> list_object = new ArrayList<>();
    private AdapterClickListener likeAdapterListener;


    /**
     * Starts with an empty list and no click listener; rows appear once setData is called.
     */
    public SpecialTopic1Adapter(Context context) {
        mContext = context;
    }

    public SpecialTopic1Adapter(Context context, List<TopicListGoodMsgRespond> mObjects, AdapterClickListener likeAdapterListener) {
        mContext = context;
        list_object = mObjects;
        this.likeAdapterListener = likeAdapterListener;
    }


    /**
     * Keeps the given list itself, not a copy, and rebinds every row.
     */
    public void setData(List<TopicListGoodMsgRespond> mList) {
        list_object = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_specia_topic1_item, parent,false);
        return new MallViewHold(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MallViewHold) holder).goodName.setText(list_object.get(position).getName());
        ((MallViewHold) holder).goodNewPrice.setText("¥" + list_object.get(position).getPrice());
        ((MallViewHold) holder).goodSku.setText(list_object.get(position).getShort_description());
        // The image path passes through Tool.getPicUrl before it is loaded into the row's image
        // view.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_image(), 0), ((MallViewHold) holder).goodImage);
        ((MallViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time together with the item that the current
                // list holds at that position when the click happens.
                likeAdapterListener.setOnItemClickListener(position, list_object.get(position));
            }
        });
    }


    /**
     * Finds the row views once per inflated layout and sets the old price text to draw struck
     * through.
     */
    class MallViewHold extends RecyclerView.ViewHolder {
        public TextView goodName;
        public TextView goodSku;
        public TextView goodNewPrice;
        public TextView goodOldPrice;
        public ImageView goodImage;
        public TextView fail_buy;

        public MallViewHold(View itemView) {
            super(itemView);
            goodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            goodSku = (TextView) itemView.findViewById(R.id.tv_good_sku);
            goodNewPrice = (TextView) itemView.findViewById(R.id.tv_new_price);
            goodOldPrice = (TextView) itemView.findViewById(R.id.tv_old_price);
            goodImage = (ImageView) itemView.findViewById(R.id.iv_good_image);
            fail_buy = (TextView) itemView.findViewById(R.id.fail_buy);
            goodOldPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            goodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goodOldPrice.getPaint().setAntiAlias(true);//去除锯齿
        }
    }

}
