/*
 * Shows search results as product rows with a name, a picture, a sale price and a struck-through
 * market price. The market price is hidden when it is zero. setdata replaces the list and rebinds,
 * and this adapter registers no click handlers itself.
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
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GoodsmsgModel> list_object = new ArrayList<>();
    private int VIEWTILE = 1;
    private AdapterListener adapterListener;

    public SearchGoodListAdapter(Context context, List<GoodsmsgModel> data, AdapterListener listener) {
        mContext = context;
        list_object = data;
        adapterListener = listener;
    }

    /**
     * Keeps the caller's list reference rather than copying it, and rebinds every row.
     */
    public void setdata(List<GoodsmsgModel> data) {
        list_object = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only VIEWTILE occurs for a non-empty list; with an empty list getItemCount is 0, so this
        // is not called.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_good_list, parent, false);
            return new ClassifyViewHold(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((ClassifyViewHold) holder).name.setText(list_object.get(position).getName());
        // The picture URL comes from Tool.getPicUrl on the first image name with 200 as its second
        // argument. The setFlags call that follows replaces all paint flags with strike-through
        // only, which is why anti-aliasing is switched back on right after it.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_image(), 200), ((ClassifyViewHold) holder).imageView);
        ((ClassifyViewHold) holder).actual_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((ClassifyViewHold) holder).actual_money.getPaint().setAntiAlias(true);//抗锯齿
        ((ClassifyViewHold) holder).actual_money.setText("¥" + list_object.get(position).getMarket_price());
        // The text was already set before this check, so a visible label always shows the current
        // market price. Both branches set visibility, so a recycled row does not stay GONE from an
        // earlier zero-priced item.
        if (Tool.isZero(list_object.get(position).getMarket_price())) {
            ((ClassifyViewHold) holder).actual_money.setVisibility(View.GONE);

        } else {
            ((ClassifyViewHold) holder).actual_money.setVisibility(View.VISIBLE);
        }

        ((ClassifyViewHold) holder).sale_money.setText("¥" + list_object.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Holds the row views: actual_money is the market price drawn struck through, and sale_money
     * is the current price.
     */
    class ClassifyViewHold extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView name, sale_money, actual_money;

        public ClassifyViewHold(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            actual_money = (TextView) itemView.findViewById(R.id.actual_money);
            sale_money = (TextView) itemView.findViewById(R.id.sale_money);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (list_object.size() > 0 ? VIEWTILE : -1);
    }
}
