package com.ralvefen.glb.activities;

import android.view.View;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的订单
 */
@EActivity(R.layout.activity_order)
public class OrderActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("我的订单");
        mNavbar.setLeftMenuIcon(R.drawable.arrows_l_r);
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                finish();
            }
        });
    }
}
