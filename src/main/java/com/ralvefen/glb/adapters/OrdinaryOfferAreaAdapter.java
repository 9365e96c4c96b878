/*
 * Shows goods as offer cards, each with an image, name, price and an optional integral deduction
 * line. The whole card and its buy button both report the same model and position to the single
 * AdapterListener, so that listener gets identical calls from either one. setData replaces the
 * list and refreshes every row.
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

public class OrdinaryOfferAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private int VIEWTILE = 1;
    /**
     * Replaced by the constructor argument. It must be non-null from then on, because getItemCount
     * calls size on it directly.
     */
    private List<GoodsmsgModel> list_object = new ArrayList<GoodsmsgModel>();
    private AdapterListener adapterListener;

    public OrdinaryOfferAreaAdapter(Activity mContext, List<GoodsmsgModel> list_object, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    public void setData(List<GoodsmsgModel> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Every row of a non-empty list reports VIEWTILE, so each row gets this layout; any other
        // view type leaves the holder null.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ordinary_offer_area, parent, false);
            viewHolder = new MyViewHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Captured as final so both click handlers report the model bound here, even if setData
        // swaps the list before the row is bound again.
        final GoodsmsgModel goodsmsgModel = list_object.get(position);
        // The image address comes from Tool.getPicUrl, given the model's first image and the value
        // 200, and is then loaded into the card's ImageView.
        ImageLoader.loadImage(Tool.getPicUrl(goodsmsgModel.getFirst_image(),200),((MyViewHolder) holder).goodImage);
        ((MyViewHolder) holder).goodName.setText(goodsmsgModel.getName());
        ((MyViewHolder) holder).goodPrice.setText("¥" + goodsmsgModel.getPrice());
        // Both branches set visibility, so a recycled card never keeps the previous good's state.
        // INVISIBLE rather than GONE keeps the deduction line's space whether or not it shows.
        if (Tool.isZero(goodsmsgModel.getDeduct())) {
            ((MyViewHolder) holder).discountIntegral.setVisibility(View.INVISIBLE);
        } else {
            ((MyViewHolder) holder).discountIntegral.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).discountIntegral.setText("积分抵扣:" +goodsmsgModel.getDeduct());
        }
        ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time; after inserts or removals without a rebind
                // it can differ from the model's current index, while the model is the one
                // captured above.
                adapterListener.setItemClickListener(goodsmsgModel, position);
            }
        });
        ((MyViewHolder) holder).buyNow.setOnClickListener(new View.OnClickListener() {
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
        // This is only called for existing rows, so the list here is non-empty and VIEWTILE is
        // returned.
        return (list_object.size() > 0 ? VIEWTILE : -1);
    }

    /**
     * Looks up the card's views once per holder, so binding only sets content and click handlers.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodImage;
        public TextView goodName;
        public TextView goodPrice;
        public TextView discountIntegral;
        public Button buyNow;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodImage = (ImageView) itemView.findViewById(R.id.good_image);
            goodName = (TextView) itemView.findViewById(R.id.good_name);
            goodPrice = (TextView) itemView.findViewById(R.id.good_price);
            discountIntegral = (TextView) itemView.findViewById(R.id.discount_integral);
            buyNow = (Button) itemView.findViewById(R.id.buy_now);
        }
    }


}
