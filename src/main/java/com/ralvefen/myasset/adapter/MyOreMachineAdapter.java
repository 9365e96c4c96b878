/*
 * Shows the user's MyaseatMyMeachantModel entries with name, power and a status label, and reports
 * row taps to the AdapterListener. Status codes 1, 2 and 3 each select a fixed label and a color
 * resource: gray, colorPrimary and color_F63854. The constructor or setData sets list_object, and
 * every RecyclerView callback here reads that same list.
 */
package com.ralvefen.myasset.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.MyaseatMyMeachantModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礦機
 */
public class MyOreMachineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterListener classAdalterListener;
    private Activity mContext;
    private int VIEWTILE = 1;
    private List<MyaseatMyMeachantModel> list_object = new ArrayList<>();

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public MyOreMachineAdapter(Activity context, List<MyaseatMyMeachantModel> mlist, AdapterListener listener) {
        mContext = context;
        list_object = mlist;
        classAdalterListener = listener;
    }

    /**
     * Swaps in a new list and calls notifyDataSetChanged so the visible rows are bound again.
     */
    public void setData(List<MyaseatMyMeachantModel> mlist) {
        list_object = mlist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        MyHolder holder = null;
        if (viewType == VIEWTILE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_my_ore_mechant, parent, false);
            holder = new MyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getPower() is shown with an "M" suffix, so a power of 5 reads "5M".
        MyaseatMyMeachantModel myaseatMyMeachantModel = list_object.get(position);
        ((MyHolder) holder).mName.setText(myaseatMyMeachantModel.getName());
        ((MyHolder) holder).mDescribe.setText(myaseatMyMeachantModel.getPower() + "M");
        // The status is checked against 1, 2 and 3 in turn; any other value matches no branch, so
        // this bind sets neither text nor color on mStatus.
        if (myaseatMyMeachantModel.getStatus() == 1) {
            ((MyHolder) holder).mStatus.setText("待投產");
            ((MyHolder) holder).mStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else if (myaseatMyMeachantModel.getStatus() == 2) {
            ((MyHolder) holder).mStatus.setText("生產中");
            ((MyHolder) holder).mStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else if (myaseatMyMeachantModel.getStatus() == 3) {
            ((MyHolder) holder).mStatus.setText("已停產");
            ((MyHolder) holder).mStatus.setTextColor(mContext.getResources().getColor(R.color.color_F63854));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read again from list_object at tap time and sent with the position
                // captured at bind.
                classAdalterListener.setItemClickListener(list_object.get(position), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns VIEWTILE while the list has items, the only type onCreateViewHolder builds a
        // holder for.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView mName, mStatus, mDescribe;
        private ImageView mIn;

        public MyHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            // The status label is looked up under the id money_tbt in this layout.
            mStatus = itemView.findViewById(R.id.money_tbt);
            mIn = itemView.findViewById(R.id.in);
            mDescribe = itemView.findViewById(R.id.describe);

        }
    }
}
