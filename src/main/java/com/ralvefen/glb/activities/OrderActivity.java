/*
 * Lists orders by state under five tabs built at run time from TABS. Each tab has one
 * OrderFragment, created the first time the tab is shown, kept afterwards, and then hidden or
 * shown when tabs switch. For the three middle tabs, one page of orders is fetched up front and a
 * red dot appears when it is not empty; hideDot clears a dot on request. The "type" extra picks
 * the first tab, and "type_finsh" decides what back does.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.fragments.OrderFragment_;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.OrderListResponse;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的订单：按状态分页签（全部、待支付、待发货、待收货、已完成），有订单的待处理页签带红点
 */
@EActivity(R.layout.activity_order)
public class OrderActivity extends BaseActivity {
    /**
     * Each title is also its fragment's tag. Its index is the tab position passed to OrderFragment
     * and to getOrderList, so reordering the titles changes which orders each tab shows.
     */
    private static final String[] TABS = {"全部", "待支付", "待发货", "待收货", "已完成"};
    private View[] dots;
    /**
     * Indexed like TABS; a null slot means that tab's page has not been created yet.
     */
    private final Fragment[] pages = new Fragment[TABS.length];

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.order_tabs)
    LinearLayout orderTabs;
    /** 先显示的页签 */
    @Extra("type")
    int type;
    /** 0：返回时回到首页（打开它的页面已关闭），1：直接关闭 */
    @Extra("type_finsh")
    int typeFinsh;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("我的订单");
        mNavbar.setLeftMenuIcon(R.drawable.arrows_l_r);
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                // With 0, MainActivity_ is started with FLAG_ACTIVITY_CLEAR_TOP before this screen
                // finishes; with any other value it just finishes.
                if (typeFinsh == 0) {
                    startActivity(new Intent(getActivity(), MainActivity_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                finish();
            }
        });
        dots = new View[TABS.length];
        for (int i = 0; i < TABS.length; i++) {
            final int position = i;
            View tab = getLayoutInflater().inflate(R.layout.item_order_tab, orderTabs, false);
            ((TextView) tab.findViewById(R.id.tab_title)).setText(TABS[i]);
            dots[i] = tab.findViewById(R.id.tab_dot);
            //重建时（如旋转屏幕）找回恢复的页签列表，不再另建
            pages[i] = getSupportFragmentManager().findFragmentByTag(TABS[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(position);
                }
            });
            orderTabs.addView(tab);
            // Only indices 1 to 3 (pending payment, pending shipment, pending receipt) get a count
            // request, so "all" and "completed" never show a dot.
            if (i > 0 && i < 4) {
                // Asks for page 1 with the tab index as its state. position is captured per loop
                // pass, so each reply updates its own dot; a failure leaves the dot as the layout
                // set it.
                UserManager.getOrderList(i, 1, new PosetSubscriber<OrderListResponse>().getSubscriber(new ResponseResultListener<OrderListResponse>() {
                    @Override
                    public void success(OrderListResponse returnMsg) {
                        dots[position].setVisibility(returnMsg.getRows().isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                    }
                }));
            }
        }
        // type indexes pages directly, so it must be 0 to 4.
        showTab(type);
    }

    /** 每个页签的列表只建一次，切换时显示/隐藏，列表的回复总能找到它的页面 */
    private void showTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing page is hidden in the same transaction before the chosen one is shown or
        // added, so after the commit exactly one page is visible.
        for (Fragment page : pages) {
            if (page != null) transaction.hide(page);
        }
        if (pages[position] == null) {
            pages[position] = OrderFragment_.builder().arg("position", position).build();
            // The tag TABS[position] is what initView looks up with findFragmentByTag after the
            // activity is recreated.
            transaction.add(R.id.order_content, pages[position], TABS[position]);
        } else {
            transaction.show(pages[position]);
        }
        transaction.commitAllowingStateLoss();
    }

    /** 该页签已没有订单 */
    public void hideDot(int position) {
        // position indexes dots, which exists only after initView has run.
        dots[position].setVisibility(View.GONE);
    }
}
