/*
 * Lists goods in a single row layout, showing name, price, short description, reward points and a
 * picture for each entry. The list is typed as plain objects, but every element is cast to
 * GoodsmsgModel when bound, so callers must only put those models in it. A tap on the row and a
 * tap on its buy button both send the same model and position to the AdapterListener. setData
 * swaps the whole list and rebinds.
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

public class PreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    /**
     * The initial empty list is replaced by the constructor argument, so a null passed there makes
     * getItemCount throw.
     */
    private List<Object> list_object = new ArrayList<>();
    private int VIEWTILE = 1;
    private AdapterListener adapterListener;

    public PreferenceAdapter(Activity context, List<Object> data, AdapterListener listener) {
        mContext = context;
        list_object = data;
        adapterListener = listener;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * up on the next rebind.
     */
    public void setData(List<Object> data) {
        list_object = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is VIEWTILE whenever the list is non-empty. With an empty list the count
        // is 0, so no holder is requested and the null branch is not reached in normal use.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_preference, parent, false);
            return new PreferenceViewHold(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Throws ClassCastException if the element at this position is not a GoodsmsgModel.
        final GoodsmsgModel goodsmsgModel = (GoodsmsgModel) list_object.get(position);
        ((PreferenceViewHold) holder).name.setText(goodsmsgModel.getName());
        ((PreferenceViewHold) holder).price.setText("¥" + goodsmsgModel.getPrice());
        ((PreferenceViewHold) holder).describe.setText(goodsmsgModel.getShort_description());
        // INVISIBLE rather than GONE keeps the points label and divider holding their space in the
        // layout. Both views are set in each branch, so a recycled row never keeps the previous
        // item's visibility.
        if (Tool.isZero(goodsmsgModel.getPoints())){
            ((PreferenceViewHold) holder).integerObtain.setVisibility(View.INVISIBLE);
            ((PreferenceViewHold) holder).line.setVisibility(View.INVISIBLE);

        }else {
            ((PreferenceViewHold) holder).line.setVisibility(View.VISIBLE);
            ((PreferenceViewHold) holder).integerObtain.setVisibility(View.VISIBLE);
            ((PreferenceViewHold) holder).integerObtain.setText("可获得积分:"+ goodsmsgModel.getPoints());

        }
        // The picture URL is built from the first image name by Tool.getPicUrl, and ImageLoader
        // places it into the row's image view.
        ImageLoader.loadImage(Tool.getPicUrl(goodsmsgModel.getFirst_image(),0),((PreferenceViewHold)holder).productImageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(goodsmsgModel, position);

            }
        });
        ((PreferenceViewHold)holder).mButton.setOnClickListener(new View.OnClickListener() {
            // The buy button sends exactly the same callback as the whole row, so the listener
            // cannot tell the two taps apart.
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(goodsmsgModel,position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class PreferenceViewHold extends RecyclerView.ViewHolder {
        private ImageView productImageView;
        private TextView name,describe,price,integerObtain;
        private View line;
        private Button mButton;

        public PreferenceViewHold(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.product_name);
            price=itemView.findViewById(R.id.product_price);
            describe=itemView.findViewById(R.id.product_describe);
            integerObtain=itemView.findViewById(R.id.integer_obtain);
            productImageView= itemView.findViewById(R.id.product_image);
            mButton=itemView.findViewById(R.id.buy_now);
            line=itemView.findViewById(R.id.line);

        }

    }


    /**
     * Returns -1 only when the list is empty; any non-empty list uses the one row type.
     */
    @Override
    public int getItemViewType(int position) {
        return (list_object.size() > 0 ? VIEWTILE : -1);
    }
}
