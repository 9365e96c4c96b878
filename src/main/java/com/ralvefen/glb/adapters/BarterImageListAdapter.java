/*
 * Shows a list of image URLs as a RecyclerView of pictures and opens PhotoViewVpActivity when one
 * is tapped. The same list that each row loads from is handed to the viewer along with the tapped
 * index, so the viewer gets every image and a starting point. setData replaces the list and
 * redraws all rows.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.PhotoViewVpActivity;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.PhotoViewBean;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class BarterImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int VIEWTILE = 1;
    private List<String> list_object = new ArrayList<>();
    private AdapterListener adapterListener;
    private int selectposition = 0;

    public BarterImageListAdapter(Activity context, List<String> List_object) {
        this.mContext = context;
        this.list_object = List_object;
    }
    public void setData(List<String>  List_object){
        this.list_object = List_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_barter_image_list_layout, parent, false);
            holder = new ClassifyLeftViewHold(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Each stored string goes through Tool.getPicUrl before it is loaded into the row's
        // ImageView.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position),0),((ClassifyLeftViewHold)holder).imageView);
        ((ClassifyLeftViewHold) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at this bind. The listener is replaced on every
                // bind, so a recycled holder reports the row it now shows, not the one it first
                // showed.
                onImageItemClick(mContext,position,list_object);
            }
        });

    }
    /**
     * Packs the tapped index and the whole list into a PhotoViewBean and starts the viewer with it
     * under Constant.PHOTO_BEAN. For example, tapping the third of five images sends index 2 with
     * all five URLs. It uses the Activity passed in, which the click handler supplies from
     * mContext.
     */
    public void onImageItemClick(Activity mContext, int i, List<String> urlList) {
        Intent intent = new Intent(mContext, PhotoViewVpActivity.class);
        PhotoViewBean photoViewBean = new PhotoViewBean(i, urlList);
        intent.putExtra(Constant.PHOTO_BEAN, photoViewBean);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so the size is at least 1 here
        // and the result is VIEWTILE.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class ClassifyLeftViewHold extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ClassifyLeftViewHold(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
        }
    }

}
