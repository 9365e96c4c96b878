/*
 * Shows a list of product entries as rows, each with an image, name, short description and price,
 * and passes a tapped row's entry and position to the AdapterListener given at construction. The
 * list is held by reference. setData swaps it and calls notifyDataSetChanged, so the RecyclerView
 * rebinds the visible rows. getItemViewType picks the row type, onCreateViewHolder inflates a row
 * only for VIEWTILE, and onBindViewHolder fills the holder from the product nested in the entry at
 * that position.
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
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.TopicGroupProductsModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class InsidePagesGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The single row type; getItemViewType returns it whenever the list has entries.
     */
    private int VIEWTILE = 1;
    private List<TopicGroupProductsModel> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;


    public InsidePagesGoodAdapter(Context context, AdapterListener adapterListener, List<TopicGroupProductsModel> object) {
        this.mContext = context;
        this.adapterListener = adapterListener;
        // The caller's list is kept as given, so later edits to it by the caller only show after a
        // notify call.
        list_object = object;
    }

    public void setData(List<TopicGroupProductsModel> object) {
        this.list_object = object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than VIEWTILE.
        RecyclerView.ViewHolder viewHold = null;
        if (viewType == VIEWTILE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_inside_good_list_layout, parent, false);
            viewHold = new ClassifyViewHold(v);
        }
        return viewHold;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every view in the row is filled from getProduct() of the entry, so each entry must carry
        // a product.
        final TopicGroupProductsModel productSelectedModel = list_object.get(position);
        //商品图片
        ImageLoader.loadImage(Tool.getPicUrl(productSelectedModel.getProduct().getFirst_image(), 0), ((ClassifyViewHold) holder).mGoodImage);
        //商品名称
        ((ClassifyViewHold) holder).mGoodName.setText(productSelectedModel.getProduct().getName());
        //商品描述
        ((ClassifyViewHold) holder).mGoodDescribe.setText(productSelectedModel.getProduct().getShort_description());
        //商品价格
        ((ClassifyViewHold) holder).mGoodPrice.setText("¥" + productSelectedModel.getProduct().getPrice());

        // A fresh listener is set on each bind and captures this entry and the bind-time position.
        // For example, a row bound at position 3 keeps reporting 3 until it is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(productSelectedModel, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    @Override
    public int getItemViewType(int position) {
        // With entries present, every position maps to VIEWTILE. -1 comes only from an empty list,
        // and then getItemCount is 0, so no row is requested.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }


    /**
     * Looks up the four row views once per inflated row, so binding needs no findViewById calls.
     */
    class ClassifyViewHold extends RecyclerView.ViewHolder {

        private ImageView mGoodImage;
        private TextView mGoodName;
        private TextView mGoodDescribe;
        private TextView mGoodPrice;

        public ClassifyViewHold(View itemView) {
            super(itemView);

            mGoodImage = itemView.findViewById(R.id.good_image);
            mGoodName = itemView.findViewById(R.id.good_name);
            mGoodDescribe = itemView.findViewById(R.id.good_describe);
            mGoodPrice = itemView.findViewById(R.id.good_price);

        }

    }
}
