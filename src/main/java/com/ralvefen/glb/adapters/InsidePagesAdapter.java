/*
 * Builds a vertical list of TopicGroupModel sections, each row holding two nested RecyclerViews.
 * One is a single-column image list fed with the topic's show_images value; the other is a
 * two-column grid of the topic's products. Both inner adapters are created anew on every bind, and
 * only taps in the product grid reach the outer AdapterListener. mStringList is shared across
 * binds and replaced each time, so it holds just the last bound row's images.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.TopicGroupModel;

import java.util.ArrayList;
import java.util.List;

public class InsidePagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int VIEWTILE = 1;
    private Context mContext;
    private List<TopicGroupModel> list_object = new ArrayList<>();
    private List<String> mStringList = new ArrayList<>();
    private AdapterListener adapterListener;

    public InsidePagesAdapter(Context context, AdapterListener adapterListener) {
        this.mContext = context;
        this.adapterListener = adapterListener;
    }

    public void setData(List<TopicGroupModel> listObject) {
        this.list_object = listObject;
        // Empties the shared image list before rows are rebound; each bind replaces it with a
        // fresh list anyway.
        mStringList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassifyViewHold hold = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_inside_list_layout, parent, false);
            hold = new ClassifyViewHold(view);
        }
        return hold;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A fresh list per bind, holding one entry: the topic's show_images string.
        mStringList = new ArrayList<>();
        mStringList.add(list_object.get(position).getShow_images());
        ((ClassifyViewHold) holder).mGoodListRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Forwards product taps with the inner grid's own object and position; that position
        // parameter shadows the outer row position.
        InsidePagesGoodAdapter insidePagesGoodAdapter = new InsidePagesGoodAdapter(mContext, new AdapterListener() {
            @Override
            public void setItemClickListener(Object object, int position) {
                adapterListener.setItemClickListener(object, position);
            }
        }, list_object.get(position).getTopic_products());
        ((ClassifyViewHold) holder).mGoodListRv.setAdapter(insidePagesGoodAdapter);
        ((ClassifyViewHold) holder).mImageListRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Image taps go to an empty listener, so nothing is reported.
        InsidePagesImageAdapter insidePagesImageAdapter = new InsidePagesImageAdapter(mContext, new AdapterListener() {
            @Override
            public void setItemClickListener(Object object, int position) {

            }
        }, mStringList);
        ((ClassifyViewHold) holder).mImageListRv.setAdapter(insidePagesImageAdapter);
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class ClassifyViewHold extends RecyclerView.ViewHolder {
        private RecyclerView mImageListRv, mGoodListRv;

        public ClassifyViewHold(View itemView) {
            super(itemView);
            mImageListRv = itemView.findViewById(R.id.image_list_rv);
            mGoodListRv = itemView.findViewById(R.id.good_list_rv);
            // The decoration is added once per holder here; adding it in onBindViewHolder would
            // stack another offset each time a row is rebound.
            mGoodListRv.addItemDecoration(new SpacesItemDecoration(9));
        }
    }

    /**
     * Gives each grid cell the same offset on its left, right and bottom.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // getChildPosition plus one is even for the second column. With space 9, position 1
            // gives (1+1)%2 == 0 and sets left to 9, and position 0 sets right to 9. Both cells
            // end with 9 on all three sides, since those sides were already set above.
            if ((parent.getChildPosition(view) + 1) % 2 == 0) {
                outRect.left = space;
            } else {
                outRect.right = space;
            }
        }
    }
}
