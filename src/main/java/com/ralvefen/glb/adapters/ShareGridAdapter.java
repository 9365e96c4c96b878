/*
 * Shows share targets in a grid, each ShareInfo giving a platform name and an icon resource. The
 * adapter itself is the click listener for every cell. It stores each cell's position as the view
 * tag on bind and reads it back on click to notify the registered OnRecyclerViewItemCallBack.
 * Callers can set and read a status value, but the adapter only stores it.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.models.ShareInfo;

import java.util.List;

public class ShareGridAdapter extends RecyclerView.Adapter<ShareGridAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "ShareAdapter";
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public static final int STATUS_NO_DATA = 0; // 没有数据
    public static final int STATUS_LOADING = 1; // 上拉加载
    public static final int STATUS_HIDDEN = 2; // 隐藏footerView

    /**
     * Holds one of the STATUS_ constants and is read back through getmStatus.
     */
    private int mStatus = STATUS_NO_DATA; // 默认没有数据
    private Context mContext;
    private List<ShareInfo> mList;
    private OnRecyclerViewItemCallBack mItemClickListner;

    public ShareGridAdapter(Context context, List<ShareInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setmItemClickListner(OnRecyclerViewItemCallBack mItemClickListner) {
        this.mItemClickListner = mItemClickListner;
    }

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public void onDataChange(List<ShareInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is attached once per created view rather than on each bind; the position
        // comes from the tag set in onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_grid, parent, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a null list or a position past the end, the cell's views and tag are left as they
        // were.
        if (mList == null || position >= mList.size())
            return;

        ShareInfo sh=mList.get(position);
        holder.platformName.setText(sh.getPlateName());
        holder.platformImg.setImageResource(sh.getResId());
        // The tag must be set here because onClick unboxes it to an int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onClick(View v) {

        // With no registered callback, taps are ignored.
        if (mItemClickListner != null) {
            mItemClickListner.onItemClick(v, (int) v.getTag());
        }
    }


    /**
     * Receives the tapped cell view and the position stored on it at its last bind.
     */
    public interface OnRecyclerViewItemCallBack {
        public void onItemClick(View v, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView platformName;
        public ImageView platformImg;

        public ViewHolder(View view) {
            super(view);
            platformName = (TextView) view.findViewById(R.id.platform_name);
            platformImg = (ImageView) view.findViewById(R.id.platform_img);
        }

    }


}
