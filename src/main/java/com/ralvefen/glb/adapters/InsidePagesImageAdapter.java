/*
 * Shows a list of image references as rows of single images. Each string is turned into a URL by
 * Tool.getPicUrl and loaded into the row's ImageView by ImageLoader. setData replaces the held
 * list and calls notifyDataSetChanged, which makes the RecyclerView query getItemViewType,
 * onCreateViewHolder and onBindViewHolder again for the visible rows.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class InsidePagesImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private int VIEWTILE = 1;
    private List<String> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;


    public InsidePagesImageAdapter(Context context, AdapterListener adapterListener, List<String> object) {
        this.mContext = context;
        this.adapterListener = adapterListener;
        // Keeps the caller's list by reference rather than copying it.
        this.list_object = object;
    }

    public void setData(List<String> object) {
        this.list_object = object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHold = null;
        if (viewType == VIEWTILE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_inside_image_list_layout, parent, false);
            viewHold = new ClassifyViewHold(v);
        }
        return viewHold;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The string at this position goes to getPicUrl with 0 as the second argument, and the
        // result is loaded into the row image. No other view in the row is bound.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position), 0), ((ClassifyViewHold) holder).mImageView);
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    @Override
    public int getItemViewType(int position) {
        // VIEWTILE for a non-empty list. -1 only when the list is empty, and then getItemCount is
        // 0, so no holder is created.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }


    /**
     * Caches the row's ImageView found by R.id.image, so each bind only loads the picture.
     */
    class ClassifyViewHold extends RecyclerView.ViewHolder {

        private ImageView mImageView;


        public ClassifyViewHold(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.image);

        }

    }
}
