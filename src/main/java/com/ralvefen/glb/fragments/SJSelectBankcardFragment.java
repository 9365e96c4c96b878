/*
 * Reuses the parent's card picker and layout. It adds a second @AfterViews method that puts the
 * upgradeMoney argument, formatted as a price, into the navbar title.
 */
package com.ralvefen.glb.fragments;

import com.ralvefen.glb.R;
import com.ralvefen.glb.utils.Tool;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * 升级支付选择银行卡：同选择银行卡，标题显示升级金额（参数 upgradeMoney）
 */
@EFragment(R.layout.fragment_title_list)
public class SJSelectBankcardFragment extends SelectBankcardFragment {
    @AfterViews
    void showMoney() {
        mNavbar.setMiddleTitle("升级支付 ¥" + Tool.formatPrice(getArguments().getDouble("upgradeMoney")));
    }
}
