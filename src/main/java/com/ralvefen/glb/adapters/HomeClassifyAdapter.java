/*
 * Shows categories as rows with a name and an image, and reports a tap anywhere on a row to the
 * AdapterListener with the category and its position. The list comes from the constructor and can
 * be replaced later by setData, which redraws every row. Only the first row shows the
 * relativeLayout1 block.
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
import com.ralvefen.glb.models.CategorysModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:首页类别适配器
 **/
public class HomeClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CategorysModel> list_object=new ArrayList<>();
    private int VIEWTILE = 1;
    private boolean isShowGroupItem=false;
    private AdapterListener adapterListener;

    /**
     * The given list is used as it is; a null list would make getItemCount fail on the first
     * layout.
     */
    public HomeClassifyAdapter(Context mContext,List<CategorysModel> listObject, AdapterListener adapterListener) {
        this.mContext=mContext;
        this.list_object=listObject;
        this.adapterListener=adapterListener;
    }

    public void setData(List<CategorysModel> data) {
        this.list_object=data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_homeclasify, parent, false);
            mHolder = new ClassifyViewHold(view);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ClassifyViewHold) holder).name.setText(list_object.get(position).getName());
        // Builds the picture address from the category's first_url through Tool.getPicUrl and
        // loads it into this row's ImageView.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_url(),300),((ClassifyViewHold) holder).imageView);
        // Visibility is reset on every bind because a recycled holder keeps the state from its
        // last position; without the else branch, a holder reused at position 0 after another
        // position would stay hidden.
        if (position!=0) {
            ((ClassifyViewHold) holder).relativeLayout1.setVisibility(View.GONE);

        } else {
            ((ClassifyViewHold) holder).relativeLayout1.setVisibility(View.VISIBLE);
        }
        // The whole itemView is clickable here; the position captured at bind time is looked up in
        // the current list when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(list_object.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per category; an empty list shows nothing.
        return list_object.size();
    }

    class ClassifyViewHold extends RecyclerView.ViewHolder {
        private TextView  name;
        private ImageView imageView;
        private RelativeLayout relativeLayout,relativeLayout1;
        public ClassifyViewHold(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            imageView=(ImageView) itemView.findViewById(R.id.imageView);
            relativeLayout=(RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            relativeLayout1=(RelativeLayout) itemView.findViewById(R.id.relativeLayout1);
        }
    }
    @Override
    public int getItemViewType(int position) {
            // Returns -1 only for an empty list, when no row is ever requested.
            return  list_object.size()>0?VIEWTILE:-1;
    }
}
