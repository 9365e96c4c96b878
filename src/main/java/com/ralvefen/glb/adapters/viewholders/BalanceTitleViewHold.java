/*
 * AndroidAnnotations view group whose title TextView is injected from view_balance_title. bind
 * shows the name from BalanceResponse in colorPrimary when isClick is true, and in black
 * otherwise.
 */
package com.ralvefen.glb.adapters.viewholders;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.networks.responses.BalanceResponse;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 费率页的一个收款方式标签，选中时高亮
 */
@EViewGroup(R.layout.view_balance_title)
public class BalanceTitleViewHold extends LinearLayout {
    @ViewById(R.id.title)
    TextView title;

    public BalanceTitleViewHold(Context context) {
        super(context);
    }

    public void bind(BalanceResponse model, int position) {
        title.setText(model.getName());
        title.setTextColor(getResources().getColor(model.isClick() ? R.color.colorPrimary : R.color.black));
    }
}
