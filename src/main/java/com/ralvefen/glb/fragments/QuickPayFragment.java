/*
 * Quick payment result page. After the views are injected, it sets up the navbar, where back
 * closes the fragment. It then shows the money argument formatted as a price.
 */
package com.ralvefen.glb.fragments;

import android.view.View;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 快捷支付结果：本次支付金额（参数 money）
 */
@EFragment(R.layout.fragment_quick_pay)
public class QuickPayFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.tv_money)
    TextView tvMoney;

    @AfterViews
    void initView() {
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setMiddleTitle(getString(R.string.quick_payment));
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finishFragment();
            }
        });
        // Bundle.getDouble returns 0.0 when the money key is absent, and the page then shows a
        // formatted zero amount.
        tvMoney.setText("¥" + Tool.formatPrice(getArguments().getDouble("money")));
    }
}
