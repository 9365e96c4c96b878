/*
 * Shows topic products as single-type rows of name, price and first image, each taken from a
 * TopicListGoodMsgRespond. Row clicks go to the AdapterClickListener with the position and the
 * item. setData replaces the whole list and refreshes every row.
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
import com.ralvefen.glb.networks.responses.TopicListGoodMsgRespond;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class SpecialTopic2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private int VIEWTILE = 1;
    private List<TopicListGoodMsgRespond> list_object = new ArrayList<>();
    private AdapterClickListener likeAdapterListener;


    /**
     * Starts with an empty list and no listener; data arrives through setData.
     */
    public SpecialTopic2Adapter(Context context) {
        mContext = context;
    }

    public SpecialTopic2Adapter(Context context, List<TopicListGoodMsgRespond> mObjects, AdapterClickListener likeAdapterListener) {
        mContext = context;
        list_object = mObjects;
        this.likeAdapterListener = likeAdapterListener;
    }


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
        // One layout serves all rows, so viewType is not consulted.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_specia_topic2_item, parent,false);
        return new MallViewHold(view);
    }


    /**
     * Fills name, price and image from the object at position; the price follows a yuan sign with
     * no space, so 59 shows as "¥59".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MallViewHold) holder).mName.setText(list_object.get(position).getName());
        ((MallViewHold) holder).mSaleMoney.setText("¥" + list_object.get(position).getPrice());
        // The image path passes through Tool.getPicUrl before loading.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_image(), 0), ((MallViewHold) holder).mImageView);
        ((MallViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the bind-time value, while the item is read from the current list
                // when the click happens.
                likeAdapterListener.setOnItemClickListener(position, list_object.get(position));
            }
        });
    }


    /**
     * Holds the three row views, found once per inflated layout.
     */
    class MallViewHold extends RecyclerView.ViewHolder {


        private ImageView mImageView;
        private TextView mName;
        private TextView mSaleMoney;

        public MallViewHold(View itemView) {
            super(itemView);

            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mSaleMoney = (TextView) itemView.findViewById(R.id.sale_money);
        }
    }

}
