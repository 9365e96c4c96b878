/*
 * Lists identity certifications in a swipe-menu RecyclerView, with a footer row after them for
 * adding a new one. Each certification row shows the real name, ID card number, front and back
 * card images and a default checkbox, all from one AddressDetailResponse. Checkbox toggles, row
 * taps, taps on the edit text and footer taps are not applied here. Each is forwarded to the
 * AddressAdapterListener given through the three-argument constructor. removeRecycle changes the
 * list in place and rebinds the rows after it so their captured positions stay correct.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.intefaces.AddressAdapterListener;
import com.ralvefen.glb.networks.responses.AddressDetailResponse;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class CertificationListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private List<AddressDetailResponse> list_object = new ArrayList<>();
    private AddressAdapterListener addressAdapterListener;

    /**
     * Leaves addressAdapterListener null.
     */
    public CertificationListAdapter(Context context, List<AddressDetailResponse> List_object) {
        this.mContext = context;
        this.list_object = List_object;
    }

    public CertificationListAdapter(Context context, List<AddressDetailResponse>  List_object, AddressAdapterListener addressAdapterListener) {
        this.mContext = context;
        this.list_object = List_object;
        this.addressAdapterListener = addressAdapterListener;
    }


    public void setData(List<AddressDetailResponse>  List_object){
        this.list_object = List_object;
        notifyDataSetChanged();
    }

    /**
     * Builds only the row content for the swipe menu adapter. The viewType from getItemViewType
     * picks either the certification layout or the footer layout. The same viewType then picks the
     * matching holder in onCompatCreateViewHolder.
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEWTILE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_certification_list_layout, parent, false);
        } else if (viewType == VIEWITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_address_bottom_layout, parent, false);
        }

        return view;
    }


    /**
     * Wraps the view passed in with the holder that matches viewType: AddressViewHold for data
     * rows and AddressBottomViewHold for the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEWTILE) {
            holder = new AddressViewHold(realContentView);
        } else if (viewType == VIEWITEM) {
            holder = new AddressBottomViewHold(realContentView);
        }

        return holder;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Branching on the holder class keeps the footer from reading list_object, which has no
        // element at the footer's index.
        if (holder instanceof AddressBottomViewHold) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressAdapterListener.setAddAddress();
                }
            });
        } else if (holder instanceof AddressViewHold) {
            AddressDetailResponse addressDetailResponse = list_object.get(position);
            ((AddressViewHold) holder).mName.setText(addressDetailResponse.getReal_name());
            ((AddressViewHold) holder).mIdCartNumber.setText(addressDetailResponse.getId_card());
            ((AddressViewHold) holder).isSelect.setChecked(addressDetailResponse.isIs_default());
            ImageLoader.loadImage(Tool.getPicUrl(addressDetailResponse.getCard_positive(), 0), ((AddressViewHold) holder).mForwordIdcardBank);
            ImageLoader.loadImage(Tool.getPicUrl(addressDetailResponse.getCard_negative(), 0), ((AddressViewHold) holder).mBackIdcardBank);
            // The click handler reads the row position back from the tag
            ((AddressViewHold) holder).mSelectCheckboxSmall.setTag(position);
            ((AddressViewHold) holder).mSelectCheckboxSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox shows the model's default flag and is not changed here, so it
                    // updates only after the data changes and the row is rebound. The click sends
                    // the opposite of the current checked state: it asks the listener to clear the
                    // default on a checked row and to set it on an unchecked one.
                    if (((AddressViewHold) holder).isSelect.isChecked()) {
                        int rowPosition = (int) view.getTag();
                        addressAdapterListener.setOnCheckAddress(rowPosition, false);
                    } else {
                        int rowPosition = (int) view.getTag();
                        addressAdapterListener.setOnCheckAddress(rowPosition, true);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressAdapterListener.setOnEditAddress(position);
                }


            });

            ((AddressViewHold) holder).mTxtEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping mTxtEdit asks the listener to delete this position. Tapping anywhere
                    // else on the row asks it to edit that position.
                    addressAdapterListener.setdeleteAddress(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The extra position is for the footer, so an empty list still shows the add row.
        return list_object.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the list size are data rows and the next one is the footer. With 2
        // items, positions 0 and 1 are VIEWTILE and position 2 is VIEWITEM.
        return list_object.size() > position ? VIEWTILE : VIEWITEM;
    }

    /**
     * Removes the item, animates its removal, then rebinds every position from there to the end,
     * because the click handlers captured their old positions. Example: with 3 items (4 positions
     * including the footer), removing position 1 leaves getItemCount() at 3, so the range rebinds
     * positions 1 and 2, which are the former item 2 and the footer. The position must be below
     * the list size, or remove throws IndexOutOfBoundsException.
     */
    public void removeRecycle(int position) {
        list_object.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    class AddressBottomViewHold extends RecyclerView.ViewHolder {

        private TextView mTextView;

        public AddressBottomViewHold(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text);
            // The footer label is set once when the holder is created, not on each bind.
            mTextView.setText("添加新的身份认证");
        }
    }

    class AddressViewHold extends RecyclerView.ViewHolder {

        private TextView mName, mIdCartNumber, mTxtEdit;
        public CheckBox isSelect;
        private RelativeLayout mRelativeLayout, mSelectCheckboxSmall;
        private ImageView mForwordIdcardBank,mBackIdcardBank;

        public AddressViewHold(View itemView) {
            super(itemView);
            isSelect = (CheckBox) itemView.findViewById(R.id.imageView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mIdCartNumber = (TextView) itemView.findViewById(R.id.id_cart_number);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            mSelectCheckboxSmall = (RelativeLayout) itemView.findViewById(R.id.select_checkbox_small);
            mTxtEdit = (TextView) itemView.findViewById(R.id.txtEdit);
            mForwordIdcardBank = (ImageView) itemView.findViewById(R.id.forword_idcard_bank);
            mBackIdcardBank = (ImageView) itemView.findViewById(R.id.back_idcard_bank);
        }
    }

}
