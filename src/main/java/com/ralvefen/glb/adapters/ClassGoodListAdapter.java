/*
 * Shows goods in a RecyclerView, one row per GoodsmsgModel with name, price, first image and
 * points, and reports taps to an optional AdapterClickListener. All rows share one layout, so
 * onCreateViewHolder ignores viewType and getItemViewType keeps its default. The one-argument
 * constructor starts with an empty list and no listener, for callers that fill the list later
 * through setData.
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

public class ClassGoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    private List<GoodsmsgModel> list_object = new ArrayList<>();
    private AdapterClickListener likeAdapterListener;

    /**
     * list_object keeps its empty ArrayList initial value, so getItemCount returns 0 until setData
     * is called.
     */
    public ClassGoodListAdapter(Context context) {
        this.mContext = context;
    }

    public ClassGoodListAdapter(Context context, List<GoodsmsgModel> List_object, AdapterClickListener likeAdapterListener) {
        this.mContext = context;
        this.list_object = List_object;
        this.likeAdapterListener = likeAdapterListener;
    }
    public void setData(List<GoodsmsgModel>  List_object){
        this.list_object = List_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mall_item, parent, false);
        return new MallViewHold(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((MallViewHold) holder).txt_name.setText(list_object.get(position).getName());
        ((MallViewHold) holder).txtAmount.setText("¥"+list_object.get(position).getPrice());
        // Besides loading the first image, the row shows the price as the raw value after a ¥ sign
        // and the points with a fixed unit suffix. The view with id view is hidden on every bind.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_image(),0),((MallViewHold) holder).iv_head);
        ((MallViewHold) holder).txt_integal.setText(list_object.get(position).getIntegral()+"积分");
        ((MallViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null when the one-argument constructor was used, and taps are
                // then ignored.
                if (likeAdapterListener != null) {
                    // Sends both the position and the model as captured at bind time.
                    likeAdapterListener.setOnItemClickListener(position,list_object.get(position));
                }
            }
        });
        ((MallViewHold) holder).view.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class MallViewHold extends RecyclerView.ViewHolder {
        public TextView txt_name,txtAmount,txt_integal;
        public ImageView iv_head;
        public View view;
        public MallViewHold(View itemView) {
            super(itemView);
            txt_name= (TextView) itemView.findViewById(R.id.mall_list_name);
            txt_integal= (TextView) itemView.findViewById(R.id.mall_list_intagal);
            txtAmount=(TextView)itemView.findViewById(R.id.mall_list_money);
            iv_head=(ImageView)itemView.findViewById(R.id.mall_list_iv);
            view=(View) itemView.findViewById(R.id.view);
        }
    }
}
