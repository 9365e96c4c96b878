/*
 * Shows a list of payment options, turning each pay-code string into a label and an icon, with one
 * row marked as selected. The owner builds the adapter with the code list and a listener. A row
 * tap only reports the code and position to that listener. To move the highlight, the owner must
 * call itemSelect, which stores the new index and rebinds every row against it.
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
import com.ralvefen.glb.intefaces.PayAdapterListener;

import java.util.List;

public class PayItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Index of the highlighted row; starting at 0 means the first option shows as selected before
     * any call to itemSelect.
     */
    private int currentpostion = 0;
    private List<String> paycodes;
    private PayAdapterListener payAdapterListener;

    public PayItemAdapter(Context context, List<String> data, PayAdapterListener listener) {
        mContext = context;
        paycodes = data;
        payAdapterListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_payitem, parent, false);
        return new PayItemViewHold(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Codes are compared exactly and case-sensitively. H5Pay reuses the WXPAY_APP label and
        // icon, and GATEWAY reuses the UNIONPAY icon. A code matching none of the branches leaves
        // the text and icon as an earlier binding of this recycled holder set them.
        if (paycodes.get(position).equals("WXPAY_APP")) {

            ((PayItemViewHold) holder).pay_select_tv.setText("微信支付");
            ((PayItemViewHold) holder).pay_select_tv_iv.setBackgroundResource(R.drawable.pay_weixin);

        } else if (paycodes.get(position).equals("ALIPAY_APP")) {
            ((PayItemViewHold) holder).pay_select_tv.setText("支付宝");
            ((PayItemViewHold) holder).pay_select_tv_iv.setBackgroundResource(R.drawable.pay_zfb);

        } else if (paycodes.get(position).equals("UNIONPAY")) {
            ((PayItemViewHold) holder).pay_select_tv.setText("银联支付");
            ((PayItemViewHold) holder).pay_select_tv_iv.setBackgroundResource(R.drawable.pay_yl);

        } else if (paycodes.get(position).equals("GATEWAY")) {
            ((PayItemViewHold) holder).pay_select_tv.setText("快捷支付");
            ((PayItemViewHold) holder).pay_select_tv_iv.setBackgroundResource(R.drawable.pay_yl);

        } else if (paycodes.get(position).equals("H5Pay")) {
            ((PayItemViewHold) holder).pay_select_tv.setText("微信支付");
            ((PayItemViewHold) holder).pay_select_tv_iv.setBackgroundResource(R.drawable.pay_weixin);

        }

        // Both branches are needed because holders are reused: a row that was bound as selected
        // earlier must be cleared explicitly.
        if (currentpostion == position) {
            ((PayItemViewHold) holder).itemView.setSelected(true);
        } else {
            ((PayItemViewHold) holder).itemView.setSelected(false);

        }
        ((PayItemViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from this binding; the listener decides whether to call
                // itemSelect, since a tap alone changes no highlight.
                payAdapterListener.setOnItemClickListener(paycodes.get(position), position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return paycodes.size();
    }

    /**
     * Caches the row's views; pay_select_tv_iv receives the per-code background drawable and
     * pay_select_tv the label.
     */
    class PayItemViewHold extends RecyclerView.ViewHolder {
        public TextView pay_select_tv;
        public ImageView pay_select_tv_iv, pay_select_iv;

        public PayItemViewHold(View itemView) {
            super(itemView);
            pay_select_tv = (TextView) itemView.findViewById(R.id.pay_select_tv);
            pay_select_iv = (ImageView) itemView.findViewById(R.id.pay_select_iv);
            pay_select_tv_iv = (ImageView) itemView.findViewById(R.id.pay_select_tv_iv);

        }
    }


    /**
     * Stores the new index and rebinds all rows. For example, moving from 0 to 2 rebinds row 0
     * with setSelected(false) and row 2 with setSelected(true). An index outside the list leaves
     * no row selected.
     */
    public void itemSelect(int currentpostion) {
        this.currentpostion = currentpostion;
        notifyDataSetChanged();
    }

}
