/*
 * Builds a menu of HomeAdResponse entries, each row showing a name and an icon loaded from the
 * entry's image path, and passes the tapped entry and its position to the AdapterListener. The
 * constructor or setData fills list_object, and getItemCount, getItemViewType and onBindViewHolder
 * read that list. setData triggers a full rebind through notifyDataSetChanged.
 */
package com.ralvefen.myasset.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.networks.responses.HomeAdResponse;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 資產
 */
public class MyaseatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterListener classAdalterListener;
    private Activity mContext;
    private int VIEWTILE = 1;
    private List<HomeAdResponse> list_object = new ArrayList<>();
    /**
     * Stores the given list reference directly, so the adapter and its caller share one list.
     */
    public MyaseatAdapter(Activity context, List<HomeAdResponse> mlist,AdapterListener listener) {
        mContext = context;
        list_object = mlist;
        classAdalterListener =listener;
    }

    public void setData(List<HomeAdResponse> mlist) {
        list_object = mlist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyHolder holder = null;
        if (viewType == VIEWTILE) {
            // Inflates the menu row layout without attaching it, because RecyclerView adds the
            // view to its parent itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_menu_layout, parent, false);
            holder = new MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeAdResponse homeAdResponse = list_object.get(position);
        ((MyHolder)holder).mName.setText(list_object.get(position).getName());
        // TextUtils.isEmpty is true for both null and empty paths, so either one skips the image
        // request; otherwise the path and 50 are passed to Tool.getPicUrl, and the URL it returns
        // is loaded into mIcon by ImageLoader.
        if (!TextUtils.isEmpty(list_object.get(position).getImage_path())) {
            ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getImage_path(), 50), ((MyHolder) holder).mIcon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the entry captured at bind, together with its position.
                classAdalterListener.setItemClickListener(homeAdResponse,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns VIEWTILE whenever the list is non-empty, which holds for every row RecyclerView
        // asks for.
        return list_object.size()>0 ?VIEWTILE:-1;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        ImageView mIcon;
        TextView mName;
        public MyHolder(View itemView) {
            super(itemView);
            // The ids imageView10 and textView15 must exist in the menu row layout; otherwise
            // these fields are null and binding throws a NullPointerException.
            mIcon=(ImageView)itemView.findViewById(R.id.imageView10);
            mName=(TextView)itemView.findViewById(R.id.textView15);

        }
    }
}
