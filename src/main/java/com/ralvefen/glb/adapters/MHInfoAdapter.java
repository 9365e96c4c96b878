/*
 * Shows shops as rows with a round logo, shop name, seller phone and address, and passes a tapped
 * row's shop and position to the AdapterListener. setData swaps the held list and calls
 * notifyDataSetChanged. onCreateViewHolder inflates adapter_shif only for the VIEWTILE type from
 * getItemViewType, and onBindViewHolder fills the holder from the GetShopModel at each position.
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
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.models.GetShopModel;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class MHInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int VIEWTILE = 1;
    private List<GetShopModel> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;


    public MHInfoAdapter(Context context, List<GetShopModel> object, AdapterListener adapterListener) {
        this.mContext = context;
        // The caller's list and listener are kept by reference.
        this.list_object = object;
        this.adapterListener = adapterListener;

    }

    public void setData(List<GetShopModel> object) {
        this.list_object = object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHold = null;
        if (viewType == VIEWTILE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_shif, parent, false);
            viewHold = new CenterViewHold(v);
        }
        return viewHold;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GetShopModel getShopModel = list_object.get(position);

        //头像
        ImageLoader.loadCircleImage(Tool.getPicUrl(getShopModel.getLogo(), 300), ((CenterViewHold) holder).imageView, R.drawable.shop_logo);

        //商铺名称
        ((CenterViewHold) holder).shop_name.setText(getShopModel.getShop_name());
        //联系电话
        ((CenterViewHold) holder).phone.setText(getShopModel.getSeller_phone());
        //地址
        ((CenterViewHold) holder).address.setText(getShopModel.getAddress());

        // The shop is looked up from the list at tap time, using the position captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so this adapter must be built with a non-null
                // AdapterListener before rows can be tapped.
                adapterListener.setItemClickListener(list_object.get(position), position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }


    @Override
    public int getItemViewType(int position) {
        // VIEWTILE whenever there are entries. When the list is empty no row is requested, because
        // getItemCount is 0.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }


    /**
     * Caches the logo image and the three text views of a shop row.
     */
    class CenterViewHold extends RecyclerView.ViewHolder {
        //头像
        private ImageView imageView;
        //商铺名称
        private TextView shop_name;
        //联系电话
        private TextView phone;
        //地址
        private TextView address;

        public CenterViewHold(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            shop_name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            address = (TextView) itemView.findViewById(R.id.txtAddress);

        }

    }
}
