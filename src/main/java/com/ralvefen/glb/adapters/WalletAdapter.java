/*
 * Rate list. Each ChannelModel becomes a single TextView showing its name and rate. The left icon
 * for every row is chosen by the code set through setCode.
 */
package com.ralvefen.glb.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.base.BaseRecyclerAdapter;
import com.ralvefen.glb.models.ChannelModel;

/**
 * 费率：所选收款方式（code）下的通道与费率
 */
public class WalletAdapter extends BaseRecyclerAdapter<ChannelModel, TextView> {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    protected TextView onCreateItemView(ViewGroup parent, int viewType) {
        return (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallet, parent, false);
    }

    @Override
    protected void onBindView(TextView itemView, ChannelModel model, int position) {
        // WECHAT and ALIPAY each get their own icon, and any other code falls back to pay_yl,
        // including null before setCode is called. setCode does not refresh rows that are already
        // shown.
        itemView.setCompoundDrawablesWithIntrinsicBounds("WECHAT".equals(code) ? R.drawable.pay_weixin
                : "ALIPAY".equals(code) ? R.drawable.pay_zfb : R.drawable.pay_yl, 0, 0, 0);
        itemView.setText(model.getName() + "  " + model.getRate());
    }
}
