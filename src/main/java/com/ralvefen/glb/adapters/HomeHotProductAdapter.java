/*
 * Binds a list of GoodsmsgModel products into the home "hot product" row layout, showing the name,
 * the price prefixed with ¥ and an image, and passes taps to an AdapterListener. The list starts
 * empty and is replaced as a whole through setData, which redraws every row. getItemCount and
 * every bind read that same list, so changes to it need setData or a notify call. Only the first
 * row shows the extra relativeLayout1 block.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class HomeHotProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int VIEWTILE = 1;
    private List<GoodsmsgModel> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;

    public HomeHotProductAdapter(Context context, AdapterListener adapterListener) {
        this.mContext = context;
        this.adapterListener = adapterListener;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws every row.
     */
    public void setData(List<GoodsmsgModel> listObject) {
        this.list_object = listObject;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder holder = null;
        // getItemViewType returns VIEWTILE for any non-empty list, so every real row reaches this
        // branch.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_home_hot_product, parent, false);
            holder = new MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((MyHolder) holder).name.setText(list_object.get(position).getName());
        // Tool.getPicUrl builds the address from the first image with the argument 200 before
        // ImageLoader fills the view.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_image(), 200), ((MyHolder) holder).imageView);
        ((MyHolder) holder).money.setText("¥" + list_object.get(position).getPrice());
        // Rows are recycled, so both branches must set visibility. Otherwise a holder first used
        // at position 0 and reused at position 3 would keep the block visible.
        if (position != 0) {
            ((MyHolder) holder).relativeLayout1.setVisibility(View.GONE);
        } else {
            ((MyHolder) holder).relativeLayout1.setVisibility(View.VISIBLE);
        }
        ((MyHolder) holder).relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the item and the position captured when this row was bound. Taps land
                // only on relativeLayout, not on the whole row.
                adapterListener.setItemClickListener(list_object.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Yields -1 only for an empty list, where no position is bound at all.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView money;
        private ImageView imageView;
        private RelativeLayout relativeLayout, relativeLayout1;

        public MyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.product_name);
            money = (TextView) itemView.findViewById(R.id.sale_money);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            relativeLayout1 = (RelativeLayout) itemView.findViewById(R.id.relativeLayout1);
        }
    }
}
