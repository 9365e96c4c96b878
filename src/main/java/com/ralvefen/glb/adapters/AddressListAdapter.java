/*
 * Lists shipping addresses with swipe menus and always adds one extra row at the end for adding a
 * new address. getItemViewType gives each position below the list size the address layout and
 * gives the final position the add layout; both create methods switch on that type. Address rows
 * store their position in view tags at bind time and send edit, default-check and row taps to the
 * AddressAdapterListener, where the meaning of a row tap depends on type. removeRecycle keeps
 * those tags current after a deletion.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AddressAdapterListener;
import com.ralvefen.glb.networks.responses.AddressDetailResponse;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表适配
 */

public class AddressListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes appear on the
     * next notify.
     */
    private List<AddressDetailResponse> list_object = new ArrayList<AddressDetailResponse>();

    /**
     * This constructor sets neither the listener nor type, and every click handler calls the
     * listener.
     */
    public AddressListAdapter(Context context, List<AddressDetailResponse> list_object) {
        this.mContext = context;
        this.list_object = list_object;
    }

    public AddressListAdapter(Context context, List<AddressDetailResponse> list_object,
                              AddressAdapterListener adapterListener, int type) {
        this.mContext = context;
        this.list_object = list_object;
        this.addressAdapterListener = adapterListener;
        this.type = type;
    }

    /**
     * Replaces the list reference and redraws every row, including the add row.
     */
    public void setData(List<AddressDetailResponse> value) {
        this.list_object = value;
        this.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 这里加载的View不是RecyclerView的ItemView，而是要加载的ContentView。
        if (viewType == VIEWTILE) {
            return LayoutInflater.from(mContext).inflate(R.layout.adapter_address, parent, false);
        } else if (viewType == VIEWITEM) {
            return LayoutInflater.from(mContext).inflate(R.layout.adapter_address_bottom_layout, parent, false);
        }
        // Reached only for a view type that getItemViewType never returns.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // 这里返回的ViewHolder是RecyclerView的ViewHolder。

        if (viewType == VIEWTILE) {
            return new AddressViewHold(realContentView);
        } else if (viewType == VIEWITEM) {
            return new AddressBottomViewHold(realContentView);
        }
        return null;
    }

    /**
     * View type for address rows; VIEWITEM marks the add row at the end.
     */
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;

    private AddressAdapterListener addressAdapterListener;
    /**
     * 1 makes a row tap pick the address for an order; any other value opens the address for
     * editing.
     */
    private int type;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AddressViewHold) {
            final AddressDetailResponse addressDetailResponse = list_object.get(position);

            final AddressViewHold hold = (AddressViewHold) holder;
            // Positions are read back from these tags at click time, so they stay correct only
            // until the list shifts; removeRecycle rebinds the rows to restore them.
            hold.itemView.setTag(position);
            hold.txtEdit.setTag(position);
            hold.relativeLayout.setTag(position);
            hold.txtEdit.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    int position = (int)view.getTag();
                    // A click on the view held in txtEdit reports setdeleteAddress with the row's
                    // position.
                    addressAdapterListener.setdeleteAddress(position);
                }
            });

            hold.relativeLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // Sends the opposite of the current check state, e.g. a checked box sends
                    // false; the box itself is redrawn from is_default on the next bind.
                    if(hold.isSelect.isChecked()){
                        int position = (int)view.getTag();
                        addressAdapterListener.setOnCheckAddress(position,false);
                    }else{
                        int position = (int)view.getTag();
                        addressAdapterListener.setOnCheckAddress(position,true);
                    }
                }
            });

            hold.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if(type == 1) {
                        int position = (int)v.getTag();
                        addressAdapterListener.setSendToOrderSure(position);
                    } else {
                        int position = (int)v.getTag();
                        addressAdapterListener.setOnEditAddress(position);
                    }
                }
            });

            hold.addressTv.setText(addressDetailResponse.getAddress());
            hold.nameTv.setText(addressDetailResponse.getShip_to());
            hold.phoneTv.setText(addressDetailResponse.getPhone());
            hold.id_card_name.setText(addressDetailResponse.getId_card());
            // Both states are set explicitly because recycled holders keep the check state of the
            // row they last showed.
            if(addressDetailResponse.isIs_default()==true){
                hold.isSelect.setChecked(true);
            }else{
                hold.isSelect.setChecked(false);
            }

        } else if (holder instanceof AddressBottomViewHold) {
            // The add row carries no data and always calls setAddAddress.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addressAdapterListener.setAddAddress();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add row: 3 addresses give 4 rows, with positions 0-2 as addresses and
        // 3 as the add row; an empty list still shows the add row.
        return list_object.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return list_object.size()> position? VIEWTILE : VIEWITEM;
    }

    class AddressViewHold extends RecyclerView.ViewHolder {
        public TextView txtEdit;
        public CheckBox isSelect;
        public TextView phoneTv, nameTv, addressTv,id_card_name;
        private RelativeLayout relativeLayout;

        public AddressViewHold(View itemView) {
            super(itemView);
            txtEdit = (TextView) itemView.findViewById(R.id.txtEdit);
            isSelect = (CheckBox) itemView.findViewById(R.id.imageView);
            phoneTv = (TextView) itemView.findViewById(R.id.txtphone);
            nameTv = (TextView) itemView.findViewById(R.id.txtName);
            addressTv = (TextView) itemView.findViewById(R.id.txtAddress);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.select_checkbox_small);
            id_card_name = (TextView) itemView.findViewById(R.id.id_card_name);
        }
    }

    class AddressBottomViewHold extends RecyclerView.ViewHolder {

        public AddressBottomViewHold(View itemView) {
            super(itemView);
        }
    }

    /**
     * position must be a valid list index, so the add row cannot be removed here.
     */
    public void removeRecycle(int position) {
        list_object.remove(position);
        // 删除动画
        notifyItemRemoved(position);
        // Rebinds every row from the removed position to the end so their tags hold the new
        // positions; removing position 1 of 3 addresses leaves a count of 3 and rebinds positions
        // 1 and 2.
        notifyItemRangeChanged(position, getItemCount() - position);
    }
}
