/*
 * Hosts the home screen. Four bottom tabs swap a fragment into main_content, and the "mine" tab
 * shows a column of rows instead. Each row opens a screen, either as a new activity or through
 * showFragment. The home tab is selected once the views are ready. The barter row first fetches
 * categories and opens the barter screen for the zone with a matching name.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.fragments.AddressFragment_;
import com.ralvefen.glb.fragments.BalanceFragment_;
import com.ralvefen.glb.fragments.BillDetailFragment_;
import com.ralvefen.glb.fragments.ClassifyFragment_;
import com.ralvefen.glb.fragments.FaceToFaceFragment;
import com.ralvefen.glb.fragments.HomeItemFragment;
import com.ralvefen.glb.fragments.MyCollectListFragment_;
import com.ralvefen.glb.fragments.ShoppingTrolleyFragment;
import com.ralvefen.glb.fragments.StoreWebsiteListFragemnt;
import com.ralvefen.glb.fragments.UpgradePayFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.responses.CategorysResponse;
import com.ralvefen.myasset.activity.MyAssetActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * 首页：底部四个标签 首页、分类、购物车、我的
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {
    @ViewById(R.id.mine_rows)
    View mineRows;
    @ViewById(R.id.tab_home)
    TextView tabHome;

    @AfterViews
    void initView() {
        showTab(tabHome);
    }

    /**
     * Bound to all four tabs. The clicked view's id picks the page through tabFragment, so a page
     * is requested again on every click, including a repeat click on the current tab.
     */
    @Click({R.id.tab_home, R.id.tab_classify, R.id.tab_cart, R.id.tab_mine})
    void showTab(View tab) {
        Fragment fragment = tabFragment(tab.getId());
        // The rows are visible only for tab_mine; for the other three tabs they are GONE and take
        // no layout space.
        mineRows.setVisibility(tab.getId() == R.id.tab_mine ? View.VISIBLE : View.GONE);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_content);
        if (fragment != null) {
            // commitAllowingStateLoss lets the switch run even after the activity has saved its
            // state, at the cost that the change may be missing after a restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commitAllowingStateLoss();
        } else if (shown != null) {
            getSupportFragmentManager().beginTransaction().remove(shown).commitAllowingStateLoss();
        }
    }

    /**
     * Maps a tab id to its page; any id other than home, classify or cart yields null, which
     * showTab reads as "clear the content".
     */
    private Fragment tabFragment(int tabId) {
        switch (tabId) {
            // 首页
            case R.id.tab_home:
                return HomeItemFragment.getInstance();

            // 分类
            case R.id.tab_classify:
                return ClassifyFragment_.builder().build();

            // 购物车
            case R.id.tab_cart:
                return ShoppingTrolleyFragment.getInstance("", "1");

            default:
                return null;
        }
    }

    // 我的：其它页面不会打开的页面各占一行

    @Click(R.id.row_login)
    void login() {
        startActivity(new Intent(this, LoginActivity_.class));
    }

    @Click(R.id.row_collect)
    void collect() {
        showFragment(MyCollectListFragment_.builder().build());
    }

    @Click(R.id.row_orders)
    void orders() {
        // Opens the orders screen on tab 0 ("all") with type_finsh 1, so the back button there
        // simply closes it instead of starting MainActivity_ again.
        startActivity(new Intent(this, OrderActivity_.class).putExtra("type", 0).putExtra("type_finsh", 1));
    }

    @Click(R.id.row_address)
    void address() {
        showFragment(AddressFragment_.builder().build());
    }

    @Click(R.id.row_pickup)
    void pickup() {
        showFragment(StoreWebsiteListFragemnt.getInstance(1));
    }

    @Click(R.id.row_verify)
    void verify() {
        startActivity(new Intent(this, VerifyActivity.class));
    }

    @Click(R.id.row_barter)
    void barter() {
        // Requests categories with an empty argument. Failures are ignored, so on an error tapping
        // the row does nothing.
        UserManager.getCategorys("", new ResponseResultListener<List<CategorysResponse>>() {
            @Override
            public void success(List<CategorysResponse> zones) {
                // Each zone whose name matches exactly starts its own BarterActivity_ with that
                // zone; if none matches, nothing opens.
                for (CategorysResponse zone : zones) {
                    if ("易物区".equals(zone.getName())) {
                        startActivity(new Intent(MainActivity.this, BarterActivity_.class).putExtra("object", zone));
                    }
                }
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }

    @Click(R.id.row_rates)
    void rates() {
        showFragment(BalanceFragment_.builder().build());
    }

    @Click(R.id.row_facetoface)
    void faceToFace() {
        showFragment(new FaceToFaceFragment());
    }

    @Click(R.id.row_quickpay)
    void quickPay() {
        showFragment(new UpgradePayFragment());
    }

    @Click(R.id.row_billdetail)
    void billDetail() {
        showFragment(BillDetailFragment_.builder().build());
    }

    @Click(R.id.row_myasset)
    void myAsset() {
        MyAssetActivity.startActivity(this);
    }

}
