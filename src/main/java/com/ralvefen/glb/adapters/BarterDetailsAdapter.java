/*
 * Shows comments in a RecyclerView, one row per CommentModel with the merchant's name and avatar
 * and the comment's time and text. The caller passes the list at construction and may swap it
 * later through setData, which redraws every row. The adapter holds the caller's list reference,
 * not a copy of it.
 */
package com.ralvefen.glb.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.models.CommentModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class BarterDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private int VIEWTILE = 1;
    private List<CommentModel> list_object = new ArrayList<>();

    public BarterDetailsAdapter(Activity context, List<CommentModel> List_object) {
        this.mContext = context;
        this.list_object = List_object;
    }
    public void setData(List<CommentModel>  List_object){
        this.list_object = List_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only VIEWTILE gets a holder. getItemViewType below always returns VIEWTILE, so every row
        // takes this branch.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_barter_details_layout, parent, false);
            holder = new BarterDetailsAdapterViewHold(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((BarterDetailsAdapterViewHold)holder).userName.setText(list_object.get(position).getMerchant().getName());
        ((BarterDetailsAdapterViewHold)holder).conmentTime.setText(list_object.get(position).getCreate_time());
        ((BarterDetailsAdapterViewHold)holder).commentContent.setText(list_object.get(position).getContent());
        // The avatar URL is built from the merchant's photo through Tool.getPicUrl and loaded as a
        // circle into the row's ImageView. getMerchant() must be non-null for each comment, since
        // name and photo are both read from it.
        ImageLoader.loadCircleImage(Tool.getPicUrl(list_object.get(position).getMerchant().getPhoto(),200),((BarterDetailsAdapterViewHold)holder).userImage,R.drawable.dj_yh);
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A list size is never negative, so this is always VIEWTILE and the -1 branch is never
        // taken.
        return list_object.size() >= 0 ? VIEWTILE : -1;
    }

    class BarterDetailsAdapterViewHold extends RecyclerView.ViewHolder {
        private TextView userName,conmentTime,commentContent;
        private ImageView userImage;
        /**
         * Looks up the four row views once per holder, so binding only has to set values.
         */
        public BarterDetailsAdapterViewHold(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            conmentTime = (TextView) itemView.findViewById(R.id.comment_time);
            commentContent = (TextView) itemView.findViewById(R.id.comment_content);
            userImage = (ImageView) itemView.findViewById(R.id.user_image);
        }
    }

}
