/*
 * Renders search suggestion sections. Each SearchResponse is a titled row whose SearchModel
 * children become tappable text chips, built in code inside an SKUViewGroup. Tapping a chip hands
 * that child and the section position to the SearchAdapterListener. The delete text, shown only on
 * the section titled "最近搜索", calls the listener's delete callback. The divider is hidden under the
 * final section, and setData replaces the sections and rebinds everything.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.SearchAdapterListener;
import com.ralvefen.glb.models.SearchModel;
import com.ralvefen.glb.networks.responses.SearchResponse;
import com.ralvefen.glb.view.widget.SKUViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SearchResponse> list_object = new ArrayList<>();
    private int VIEWTILE = 1;
    private SearchAdapterListener adapterListener;

    public SearchAdapter(Context context, List<SearchResponse> data, SearchAdapterListener listener) {
        mContext = context;
        list_object = data;
        adapterListener = listener;
    }

    public void setData(List<SearchResponse> data) {
        list_object = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search, parent, false);
            return new SearchViewHold(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((SearchViewHold) holder).textView.setText(list_object.get(position).getName());
        // getType must return a non-null list; an empty one just yields a section with a title and
        // no chips.
        final List<SearchModel> childrens = list_object.get(position).getType();
        int childrenSize = childrens.size();
        TextView[] textViews = new TextView[childrenSize];
        ((SearchViewHold) holder).group.removeAllViews();

        // Chips are rebuilt on every bind, and the group is emptied first because holders are
        // recycled; without that, chips from a previously bound section would stay in the group.
        for (int i = 0; i < childrenSize; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins and the padding below are raw pixel values, so their visual size
            // varies with screen density.
            layoutParams.setMargins(15, 15, 15, 0);
            textViews[i] = new TextView(mContext);
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setPadding(20, 10, 20, 10);
            textViews[i].setLayoutParams(layoutParams);
            textViews[i].setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_white_radio3));
            textViews[i].setText(childrens.get(i).getName());
            textViews[i].setTextColor(ContextCompat.getColor(mContext, R.color.color_505050));
            // Copying the loop index into a final local lets each listener report its own child;
            // for example, the third chip always passes childrens.get(2).
            final int select = i;
            textViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterListener.setItemClickListener(childrens.get(select), position);

                }
            });
            ((SearchViewHold) holder).group.addView(textViews[i]);
        }

        // Both visibilities are set, so a recycled holder never keeps a hidden divider from an
        // earlier last section.
        if (position==list_object.size()-1){
            ((SearchViewHold) holder).line.setVisibility(View.INVISIBLE);

        }else{
            ((SearchViewHold) holder).line.setVisibility(View.VISIBLE);
        }

        // The delete option appears only when the section name equals that literal title exactly;
        // getName must not be null here.
        if (list_object.get(position).getName().equals("最近搜索")){
            ((SearchViewHold) holder).textDelete.setVisibility(View.VISIBLE);

        }else{
            ((SearchViewHold) holder).textDelete.setVisibility(View.GONE);

        }

        ((SearchViewHold) holder).textDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes no arguments, so the listener alone decides what to clear. The listener is
                // attached on every section, but a GONE view receives no taps.
                adapterListener.setDeleteClickListener();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class SearchViewHold extends RecyclerView.ViewHolder {
        private TextView textView,textDelete;
        /**
         * Container that the chip TextViews are added to and cleared from on each bind.
         */
        private SKUViewGroup group;
        private View line;

        public SearchViewHold(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            group = (SKUViewGroup) itemView.findViewById(R.id.vg_skuItem);
            line = itemView.findViewById(R.id.line);
            textDelete = (TextView) itemView.findViewById(R.id.textDelete);
        }
    }

    /**
     * -1 only with an empty list, which never asks for a holder, so the null return in
     * onCreateViewHolder is not reached.
     */
    @Override
    public int getItemViewType(int position) {
        return (list_object.size() > 0 ? VIEWTILE : -1);
    }
}
