/*
 * Shows the user's asset and ore balances and a four-column grid of menu entries that open this
 * module's fragments or the QR scan screen. On creation it builds the grid from MENUS, registers
 * with EventBus and loads the user data. Menu taps do nothing until that load has stored user,
 * because several entries need its balances. Only the first load can send a user without a trade
 * password to phone verification; later loads come from RefreshListener events and only update the
 * balances.
 */
package com.ralvefen.myasset.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.ScanQRCodeActivity_;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.HomeAdResponse;
import com.ralvefen.glb.networks.responses.UsermsgResponse;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.adapter.MyaseatAdapter;
import com.ralvefen.myasset.fragment.ExchangeOreMachineFragment;
import com.ralvefen.myasset.fragment.ExtractCoinFragment;
import com.ralvefen.myasset.fragment.MyOreMachineFragment;
import com.ralvefen.myasset.fragment.MyaseatDetailFragment;
import com.ralvefen.myasset.fragment.MyaseatPresenterFragment;
import com.ralvefen.myasset.fragment.MyaseatPresenterOreFragment;
import com.ralvefen.myasset.fragment.MyseatWalletFragment;
import com.ralvefen.myasset.fragment.QrCodeReciverFragment;
import com.ralvefen.myasset.fragment.RechargeCoinFragment;
import com.ralvefen.myasset.fragment.VerificatPhoneFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的資產：資產與礦石餘額，本模塊各頁面的入口；沒有交易密碼時先驗證手機、設置交易密碼
 */
public class MyAssetActivity extends BaseActivity {
    /**
     * The labels double as dispatch keys, since open switches on these same strings; a label
     * renamed here but not in open falls to the default case, the asset detail page.
     */
    private static final List<String> MENUS = Arrays.asList("贈送資產", "贈送礦石", "我的收款碼", "掃碼付款", "充值資產",
            "提取資產", "我的錢包", "兌換礦機", "我的礦機", "資產明細");
    private TextView mAssets, mOre;
    private UsermsgResponse user;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyAssetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myasset_activity_my_asset);
        NavBarBack navbar = (NavBarBack) findViewById(R.id.mNavbar);
        navbar.setMiddleTitle("我的資產");
        navbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finish();
            }
        });
        mAssets = (TextView) findViewById(R.id.assets_tv);
        mOre = (TextView) findViewById(R.id.ore_tv);
        List<HomeAdResponse> menus = new ArrayList<>();
        for (int i = 0; i < MENUS.size(); i++) {
            // Each label is wrapped with its index as the first argument; the click handler gets
            // the label back through getName and dispatches on it.
            menus.add(new HomeAdResponse(i, MENUS.get(i), "", ""));
        }
        RecyclerView menu = (RecyclerView) findViewById(R.id.menu_recycle);
        // With four columns the ten entries make two full rows and a third row of two.
        menu.setLayoutManager(new GridLayoutManager(this, 4));
        menu.setAdapter(new MyaseatAdapter(this, menus, new AdapterListener<HomeAdResponse>() {
            @Override
            public void setItemClickListener(HomeAdResponse item, int position) {
                open(item.getName());
            }
        }));
        // Registered before the first load; onDestroy unregisters it, and without that the bus
        // would keep a reference to this finished activity.
        EventBus.getDefault().register(this);
        getData(true);
    }

    /** 餘額；first 時沒有交易密碼就先去驗證手機 */
    private void getData(final boolean first) {
        UserManager.getUsermsg(new PosetSubscriber<UsermsgResponse>().getSubscriber(new ResponseResultListener<UsermsgResponse>() {
            @Override
            public void success(UsermsgResponse returnMsg) {
                user = returnMsg;
                // Mobile and name are stored on every successful load, so other code reading these
                // keys sees the latest values.
                SecurePreferences.getInstance().edit().putString("USERMOBILE", user.getMobile()).putString("USERNAME", user.getName()).commit();
                mAssets.setText(user.getAssets());
                // Appending "" turns the ore value into text before setText.
                mOre.setText(user.getOre() + "");
                // Only the first load opens verification, so a reload after an event never reopens
                // it, even if the password is still missing.
                if (first && !user.getHas_trade_password()) {
                    showFragment(VerificatPhoneFragment.getInstance());
                }
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        }));
    }

    private void open(String menu) {
        // Until a load has succeeded there is no user, and taps are dropped.
        if (user == null) {
            return;
        }
        switch (menu) {
            case "贈送資產":
                showFragment(MyaseatPresenterFragment.getInstance(user.getAssets()));
                break;
            case "贈送礦石":
                showFragment(MyaseatPresenterOreFragment.getInstance(user.getOre() + ""));
                break;
            case "我的收款碼":
                showFragment(QrCodeReciverFragment.getInstance());
                break;
            case "掃碼付款":
                startActivity(new Intent(this, ScanQRCodeActivity_.class));
                break;
            case "充值資產":
                showFragment(RechargeCoinFragment.getInstance());
                break;
            case "提取資產":
                showFragment(ExtractCoinFragment.getInstance());
                break;
            case "我的錢包":
                showFragment(MyseatWalletFragment.getInstance());
                break;
            case "兌換礦機":
                showFragment(ExchangeOreMachineFragment.getInstance(user.getOre()));
                break;
            case "我的礦機":
                showFragment(MyOreMachineFragment.getInstance());
                break;
            // 資產明細 and any label not listed above land here.
            default:
                showFragment(MyaseatDetailFragment.getInstance());
        }
    }

    /** 轉贈、充值、提取、兌換礦機之後重新取餘額 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListener event) {
        // Only these four tags, matched exactly as written, trigger a reload; any other
        // RefreshListener event is ignored.
        if (Arrays.asList("frem-MyaseatPresenterFragment", "from-rechargeCoin", "from-getCoin", "from-ExchangeOreMachineFragment").contains(event.tag)) {
            getData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
