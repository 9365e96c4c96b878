/*
 * Binds a list of goods to rows showing name, price, short description and picture, with the price
 * format chosen by the current zone type string. A screen builds it with the list, a click
 * listener and a type, and can switch the type later through setType, which redraws every row.
 * onCreateViewHolder inflates one row layout, onBindViewHolder casts each list entry to
 * GoodsmsgModel and fills the row, and a row click passes the bound model and its position back to
 * the AdapterListener.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class ClassfyRightAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * View type code that getItemViewType returns whenever the list has entries;
     * onCreateViewHolder builds a row only for this code.
     */
    private int VIEWTILE = 1;
    /**
     * Held as Object, so every entry must be a GoodsmsgModel or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    private List<Object> list_object = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * Zone label that picks the price format; while it is null or empty, rows are left unbound.
     */
    private String type;

    public ClassfyRightAllAdapter(Activity context, List<Object> list_object, AdapterListener adapterListener,String type){
        this.mContext = context;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
        this.type = type;
    }

    /**
     * Changing the zone changes how every price is printed, so the whole list is redrawn rather
     * than a single row.
     */
    public void setType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_classfy_right_all,parent,false);
            viewHolder = new PreferenceViewHold(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // With no type set, nothing in the row is filled and no click listener is attached.
        if (!TextUtils.isEmpty(type)){
            final GoodsmsgModel goodsmsgModel = (GoodsmsgModel) list_object.get(position);
            ((PreferenceViewHold) holder).name.setText(goodsmsgModel.getName());
            if(type.equals("易物区")){
                // Points prices drop the fraction: "120.50" is split on the escaped literal dot
                // into ["120", "50"] and shows as "120" plus the points suffix, while "120" is
                // shown whole.
                if (goodsmsgModel.getPrice().contains(".")){
                    String [] pri = goodsmsgModel.getPrice().split("\\.");
                    ((PreferenceViewHold) holder).integer.setText(pri[0]+"思亮积分");
                }else {
                    ((PreferenceViewHold) holder).integer.setText(goodsmsgModel.getPrice()+"思亮积分");
                }
            }else if (type.equals("特惠区")||type.equals("普惠区")){
                ((PreferenceViewHold) holder).integer.setText("¥"+goodsmsgModel.getPrice());
            }
            ((PreferenceViewHold) holder).describe.setText(goodsmsgModel.getShort_description());
            // The image URL comes from Tool.getPicUrl with the value 300 and the model's first
            // image.
            ImageLoader.loadImage(Tool.getPicUrl(goodsmsgModel.getFirst_image(),300),((PreferenceViewHold) holder).productImage);

            // Both the model and the position are captured at bind time, so a click reports the
            // row as it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterListener.setItemClickListener(goodsmsgModel,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields -1, but getItemCount is then 0, so no rows are requested.
        return list_object.size() > 0? VIEWTILE: -1;
    }

    /**
     * Looks up the row's child views once per holder so binding only sets their contents.
     */
    class PreferenceViewHold extends RecyclerView.ViewHolder {
        private TextView name,integer,describe;
        private Button mButton;
        private ImageView productImage;

        public PreferenceViewHold(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.product_name);
            integer = itemView.findViewById(R.id.integral);
            describe = itemView.findViewById(R.id.product_describe);
            mButton = itemView.findViewById(R.id.buy_now);
            productImage = itemView.findViewById(R.id.imageView);
        }
    }
}
