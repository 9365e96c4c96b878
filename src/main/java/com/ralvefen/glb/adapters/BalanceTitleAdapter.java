/*
 * Binds balance entries to generated BalanceTitleViewHold_ views and reports each row tap to the
 * AdapterListener with the row's model and position.
 */
package com.ralvefen.glb.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.glb.adapters.base.BaseRecyclerAdapter;
import com.ralvefen.glb.adapters.viewholders.BalanceTitleViewHold;
import com.ralvefen.glb.adapters.viewholders.BalanceTitleViewHold_;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.networks.responses.BalanceResponse;

/**
 * 余额标题适配
 */

public class BalanceTitleAdapter extends BaseRecyclerAdapter<BalanceResponse, BalanceTitleViewHold> {
    private AdapterListener adapterListener;
    public BalanceTitleAdapter(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    protected BalanceTitleViewHold onCreateItemView(ViewGroup parent, int viewType) {
        // The row view is built in code by BalanceTitleViewHold_, so no layout is inflated here.
        return BalanceTitleViewHold_.build(parent.getContext());
    }

    @Override
    protected void onBindView(BalanceTitleViewHold itemView, final BalanceResponse model, final int position) {
        itemView.bind(model, position);
        // Set on every bind, this replaces the listener left on a recycled view with one for the
        // current model and position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(model, position);
            }
        });


    }
}
