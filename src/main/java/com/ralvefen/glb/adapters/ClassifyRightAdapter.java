/*
 * Shows the right-hand list of subcategories, each row with a name and a small picture. It starts
 * empty and is filled only through setData, which also clears the highlighted row. setSelect marks
 * one position as selected and redraws, and a row click forwards the CategorysModel and its
 * position to the AdapterListener.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.CategorysModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class ClassifyRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int VIEWTILE = 1;
    /**
     * Begins as an empty list because the constructor takes no data, so getItemCount is 0 until
     * setData is called.
     */
    private List<CategorysModel> list_object = new ArrayList<>();
    private AdapterListener adapterListener;
    /**
     * -1 means no row is highlighted, since no bound position equals it.
     */
    private int selectposition = -1;

    public ClassifyRightAdapter(Activity context, AdapterListener adapterListener){
        this.mContext = context;
        this.adapterListener = adapterListener;
    }

    public void setData(List<CategorysModel> list_object){
        this.list_object = list_object;
        // The highlight is reset together with the data so that an index chosen in the previous
        // list does not mark a row in the new one.
        this.selectposition = -1;
        this.notifyDataSetChanged();
    }

    /**
     * 设置当前的选中项
     * @param position
     */
    public void setSelect(int position){
        this.selectposition = position;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEWTILE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_classifyright,parent,false);
            viewHolder = new ClassifyRightViewHold(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ClassifyRightViewHold) holder).name.setText(list_object.get(position).getName());
        // Both branches are set because recycled holders would otherwise keep another row's
        // selected state.
        if (position == selectposition){
            ((ClassifyRightViewHold) holder).itemView.setSelected(true);
        }else {
            ((ClassifyRightViewHold) holder).itemView.setSelected(false);
        }
        // The image URL is built by Tool.getPicUrl from the model's first URL and the value 100.
        ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_url(),100),((ClassifyRightViewHold) holder).image);
        ((ClassifyRightViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound and is reported as it was then.
                adapterListener.setItemClickListener(list_object.get(position),position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list_object.size() > 0? VIEWTILE: -1;
    }

    class ClassifyRightViewHold extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView image;

        public ClassifyRightViewHold(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
        }
    }
}
