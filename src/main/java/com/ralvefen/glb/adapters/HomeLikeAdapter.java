/*
 * Fills product cards from a GoodsmsgModel list given to the constructor. Each card shows the
 * name, an image fetched through Tool.getPicUrl with 400, the market price struck through and the
 * selling price, both prefixed with ¥. The market price line is hidden when Tool.isZero reports it
 * as zero. Whole-card taps go to an AdapterClickListener with the position first and the item
 * second. There is no setter, so the list passed in stays the adapter's data, and changes to it
 * need a notify call from the owner.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterClickListener;
import com.ralvefen.glb.models.GoodsmsgModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class HomeLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int VIEWTILE = 1;
    private Context mContext;
    private List<GoodsmsgModel> list_object = new ArrayList<>();
    private AdapterClickListener adapterListener;

    public HomeLikeAdapter(Context context, List<GoodsmsgModel> listObject, AdapterClickListener adapterListener) {
        this.mContext = context;
        this.list_object = listObject;
        this.adapterListener = adapterListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassifyViewHold hold = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_homelike, parent, false);
            hold = new ClassifyViewHold(view);
        }
        return hold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ClassifyViewHold) holder).name.setText(list_object.get(position).getName());
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_image(), 400), ((ClassifyViewHold) holder).imageView);
        ((ClassifyViewHold) holder).actual_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((ClassifyViewHold) holder).actual_money.getPaint().setAntiAlias(true);
        ((ClassifyViewHold) holder).actual_money.setText("¥" + list_object.get(position).getMarket_price());
        // Both branches set visibility because recycled holders keep their last state. A zero
        // market price hides the struck-through line; any other value shows it.
        if (Tool.isZero(list_object.get(position).getMarket_price())) {
            ((ClassifyViewHold) holder).actual_money.setVisibility(View.GONE);
        } else {
            ((ClassifyViewHold) holder).actual_money.setVisibility(View.VISIBLE);
        }
        ((ClassifyViewHold) holder).sale_money.setText("¥" + list_object.get(position).getPrice());
        ((ClassifyViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time together with the item at that index.
                adapterListener.setOnItemClickListener(position, list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns VIEWTILE for any non-empty list, so onCreateViewHolder inflates the card for
        // every bound row.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    /**
     * Looks up the card's views once per inflated layout, so binding does not repeat the lookups.
     */
    class ClassifyViewHold extends RecyclerView.ViewHolder {
        private TextView name, actual_money, sale_money;
        private ImageView imageView;
        private RelativeLayout add_to_cart;

        public ClassifyViewHold(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            actual_money = (TextView) itemView.findViewById(R.id.actual_money);
            sale_money = (TextView) itemView.findViewById(R.id.sale_money);
            add_to_cart = (RelativeLayout) itemView.findViewById(R.id.add_to_cart);
        }
    }
}
