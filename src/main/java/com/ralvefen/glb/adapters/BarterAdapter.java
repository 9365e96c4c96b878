/*
 * Shows points-exchange products in a list with one layout and reports taps to the
 * AdapterListener. Each element is cast to GoodsmsgModel when bound. When the price contains a
 * decimal point, the points label uses its whole-number part; otherwise it uses the integral
 * field. Tapping the row and tapping its button make the same callback with the same model and
 * position.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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

/**
 * 积分兑换商品适配
 */

public class BarterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;

    /**
     * Typed as Object, but every element must be a GoodsmsgModel or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    private List<Object> list_object = new ArrayList<Object>();

    public BarterAdapter(Activity context, List<Object> list_object, AdapterListener adapterListener) {
        this.mContext = context;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    public void setData(List<Object> value) {
        this.list_object = value;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only VIEWTILE gets a holder; any other type returns null.
        PreferenceViewHold pageHolder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_barter, parent, false);
            pageHolder = new PreferenceViewHold(view);
        }
        return pageHolder;
    }

    private int VIEWTILE = 1;
    private AdapterListener adapterListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoodsmsgModel goodsmsgModel = (GoodsmsgModel) list_object.get(position);
        ((PreferenceViewHold) holder).name.setText(goodsmsgModel.getName());
        // Example: price "120.50" splits on the escaped dot into "120" and "50", so the label
        // reads "120思亮积分"; a price without a dot uses getIntegral instead.
        if(goodsmsgModel.getPrice().contains(".")) {
            String[] priceArray = goodsmsgModel.getPrice().split("\\.");

            ((PreferenceViewHold) holder).integer.setText(priceArray[0] + "思亮积分");
        } else {
            ((PreferenceViewHold) holder).integer.setText(goodsmsgModel.getIntegral() + "思亮积分");
        }
        ((PreferenceViewHold) holder).describe.setText(goodsmsgModel.getShort_description());
        // Passes 300 to Tool.getPicUrl together with the first image.
        ImageLoader.loadImage(Tool.getPicUrl(goodsmsgModel.getFirst_image(), 300),
                ((PreferenceViewHold) holder).productImage);
        // Both listeners capture this bind's model and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(goodsmsgModel, position);
            }
        });
        ((PreferenceViewHold) holder).mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(goodsmsgModel, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position in a non-empty list is VIEWTILE; an empty list gives an item count of 0,
        // so -1 is never requested.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class PreferenceViewHold extends RecyclerView.ViewHolder {
        private TextView name, integer, describe;
        private ImageView productImage;
        private Button mButton;

        public PreferenceViewHold(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.product_name);
            integer = (TextView) itemView.findViewById(R.id.integral);
            describe = (TextView) itemView.findViewById(R.id.product_describe);
            mButton = (Button) itemView.findViewById(R.id.buy_now);
            productImage = (ImageView) itemView.findViewById(R.id.imageView);
            productImage = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

}
