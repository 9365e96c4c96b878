/*
 * Payment success page wired by AndroidAnnotations. After the views are injected, it splits the
 * orderInfo string from SecurePreferences on semicolons and shows the order number, time and
 * amount. The look-order button opens the order detail fragment for the stored id.
 */
package com.ralvefen.glb.activities;

import android.view.View;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.fragments.OrderDetailFragment_;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 支付成功：显示 pref orderInfo 里保存的订单（订单 id;订单编号;下单时间;金额;）
 */
@EActivity(R.layout.activity_success_order)
public class SuccessOrderActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.success_order_no)
    TextView orderNo;
    @ViewById(R.id.success_order_time)
    TextView orderTime;
    @ViewById(R.id.success_money)
    TextView money;
    private String[] orderInfo;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("支付成功");
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                finish();
            }
        });
        // The fields are id;number;time;amount, so a stored value of "7;N1;T1;9.90" shows N1, T1
        // and 9.90 from indexes 1, 2 and 3.
        orderInfo = SecurePreferences.getInstance().getString("orderInfo", "").split(";");
        orderNo.setText("订单编号:" + orderInfo[1]);
        orderTime.setText("下单时间:" + orderInfo[2]);
        money.setText("¥" + orderInfo[3]);
    }

    @Click(R.id.success_look_order)
    void lookOrder() {
        // orderInfo is filled in initView, which runs once the views are injected, so it is set
        // before any click. Type 1 is passed unchanged to the detail fragment.
        showFragment(OrderDetailFragment_.builder().arg("id", orderInfo[0]).arg("type", 1).build());
    }
}
