/*
 * Shows a user's wallet addresses in a swipe-capable list, with one extra "add wallet address" row
 * after all the address rows. The count and view-type methods decide which positions are address
 * rows and which is the add row, and the two creation callbacks inflate a matching layout and
 * holder for each type. onBindViewHolder forwards edit, delete, row and add taps to the
 * MyaseatWalletListener, together with the bound item and position. The list reference is shared
 * with the caller, so removeRecycle changes the caller's list too.
 */
package com.ralvefen.myasset.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.networks.responses.MyseatWalletRespond;
import com.ralvefen.myasset.i.MyaseatWalletListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The swipe adapter creates rows in two steps: onCreateContentView inflates the row layout, and
 * onCompatCreateViewHolder then builds the holder from the view the library passes back.
 */
public class MyseatWalletPlusAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {

    private MyaseatWalletListener mMyaseatWalletListener;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType; both creation callbacks compare against them,
     * so they must stay distinct.
     */
    private int ITEM_SAMPLE = 1;
    private int ITEM_LAST = 2;
    private boolean isshowright = false;
    private String bottomdes;
    private List<MyseatWalletRespond> mObjectList = new ArrayList<>();
    /**
     * 来源类型，默认为0，为2时隐藏删除按钮
     */
    private int typeFrom = 0;

    public MyseatWalletPlusAdapter(Context context, List<MyseatWalletRespond> list, String bottomdes, MyaseatWalletListener myaseatWalletListener) {
        mContext = context;
        mObjectList = list;
        this.bottomdes = bottomdes;
        mMyaseatWalletListener = myaseatWalletListener;
    }

    /**
     * Same as the four-argument constructor but also sets typeFrom; passing 2 hides the delete
     * button on every address row.
     */
    public MyseatWalletPlusAdapter(Context context, List<MyseatWalletRespond> list, String bottomdes, MyaseatWalletListener myaseatWalletListener,int typeFrom) {
        mContext = context;
        mObjectList = list;
        this.bottomdes = bottomdes;
        mMyaseatWalletListener = myaseatWalletListener;
        this.typeFrom = typeFrom;
    }
    /**
     * Replaces the list reference and redraws every row; the add row always stays last because
     * getItemCount adds one.
     */
    public void setData(List<MyseatWalletRespond> list) {
        mObjectList = list;
        notifyDataSetChanged();
        bottomdes = bottomdes;
    }

    /**
     * 创建条目的根布局
     *
     * @return
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // ITEM_SAMPLE gets the address row layout and ITEM_LAST gets the add-row layout; any other
        // code yields null, which getItemViewType never produces.
        return viewType == ITEM_SAMPLE ? LayoutInflater.from(mContext).inflate(R.layout.myaseat_adapter_wallet_layout, parent, false) :
                viewType == ITEM_LAST ? LayoutInflater.from(mContext).inflate(R.layout.textview_addbank, parent, false) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The holder type must match the layout chosen in onCreateContentView, because
        // onBindViewHolder uses instanceof to pick between the address binding and the add-row
        // binding.
        return viewType == ITEM_SAMPLE ? new ItemOneViewHold(realContentView) :
                viewType == ITEM_LAST ? new ItemSecondViewHold(realContentView) : null;
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemOneViewHold) {
            // Only address rows reach here, so position is below the list size; for example, with
            // 3 wallets, positions 0 to 2 bind here and position 3 takes the add-row branch.
            final MyseatWalletRespond myseatWalletRespond = mObjectList.get(position);
            ((ItemOneViewHold) holder).mName.setText("" + myseatWalletRespond.getExchange_name());
            ((ItemOneViewHold) holder).mValue.setText(myseatWalletRespond.getAddress());
            ((ItemOneViewHold) holder).mRemark.setText(myseatWalletRespond.getRemark());
            ((ItemOneViewHold) holder).mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time; removeRecycle rebinds the rows that
                    // follow a removed one, so their listeners receive updated positions.
                    mMyaseatWalletListener.edit(myseatWalletRespond, position);
                }
            });

            ((ItemOneViewHold) holder).mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMyaseatWalletListener.delete(myseatWalletRespond, position);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMyaseatWalletListener.setOnclick(myseatWalletRespond, position);
                }
            });
            // typeFrom 2 removes the delete button from the layout (GONE, not just invisible).
            if (typeFrom == 2) {
                ((ItemOneViewHold) holder).mDelete.setVisibility(View.GONE);
            }

        } else if (holder instanceof ItemSecondViewHold) {
            ((ItemSecondViewHold) holder).txtAddCard.setText("+ 添加錢包地址");
            ((ItemSecondViewHold) holder).txtAddCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMyaseatWalletListener.addAddress();
                }
            });
        }

    }

    /**
     * 获取条目总数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // One slot more than the data for the trailing add row, so an empty list still shows a
        // single add row.
        return mObjectList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 wallets, positions 0, 1 and 2 are ITEM_SAMPLE, and position 3 (equal to
        // the size) is ITEM_LAST.
        return mObjectList.size() > position ? ITEM_SAMPLE : ITEM_LAST;
    }

    public class ItemOneViewHold extends RecyclerView.ViewHolder {

        TextView mName;
        TextView mValue;
        TextView mEdit;
        TextView mDelete;
        TextView mRemark;

        public ItemOneViewHold(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mValue = (TextView) itemView.findViewById(R.id.value);
            mEdit = (TextView) itemView.findViewById(R.id.edit);
            mDelete = (TextView) itemView.findViewById(R.id.delete);
            mRemark = (TextView) itemView.findViewById(R.id.remark);
        }
    }

    public class ItemSecondViewHold extends RecyclerView.ViewHolder {

        public TextView txtAddCard;

        public ItemSecondViewHold(View itemView) {
            super(itemView);
            txtAddCard = (TextView) itemView.findViewById(R.id.txtAddCard);
        }
    }

    /**
     * Removes the item from the shared list, then animates its removal and refreshes every later
     * slot. Example: with 3 wallets, removing position 1 leaves a count of 3, so rows 1 and 2 (the
     * last wallet and the add row) are rebound.
     */
    public void removeRecycle(int position) {
        mObjectList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }
}
