/*
 * Shows a horizontal strip of BalanceResponse entries and, below it, the ChannelModel list of the
 * selected entry in a WalletAdapter. getBillbag fetches the entries through
 * UserManager.getBalancebag only when an "Authorization" value is stored. On success,
 * callback_getbillbag marks the first entry selected, keeps the list and calls setView once the
 * view exists. A tap in the strip moves the selected flag and swaps the channel list. The data is
 * reloaded when the fragment becomes visible or when a RefreshListener with refresh set arrives on
 * EventBus, which the fragment joins in onCreate and leaves in onDestroy.
 */
package com.ralvefen.glb.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.BalanceTitleAdapter;
import com.ralvefen.glb.adapters.WalletAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.ChannelModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.BalanceResponse;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.view.widget.NavBarBack;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

@EFragment(R.layout.fragment_balance)
public class BalanceFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @ViewById(R.id.titleRecycle)
    RecyclerView titleRecycle;

    /**
     * Last list returned by getBillbag; the click handler indexes it by strip position.
     */
    private List<BalanceResponse> balanceBagReturnMsg;
    private BalanceTitleAdapter walletTitleAdapter;
    /**
     * Created only in setView, so the click handler relies on a load having reached setView first.
     */
    private WalletAdapter adapter_wallet;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @AfterViews
    void initView() {
        mNavbar.setRightTxt("");
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setMiddleTitleColor(R.color.black);
        mNavbar.setMiddleTitle("费率");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycle.setLayoutManager(linearLayoutManager);
        walletTitleAdapter = new BalanceTitleAdapter(adapterListener);
        titleRecycle.setAdapter(walletTitleAdapter);

        getBillbag();


    }


    /**
     * Fills the strip with every entry, then shows the channels of the entry whose code is
     * "UNIONPAY". If several entries match, the last one wins; if none does, no channels are
     * added.
     */
    private void setView() {
        if (this.balanceBagReturnMsg != null) {
            walletTitleAdapter.addAll(this.balanceBagReturnMsg);
            adapter_wallet = new WalletAdapter();
            adapter_wallet.setCode("UNIONPAY");
            mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecycleView.setAdapter(adapter_wallet);
            for (BalanceResponse billbagModel1 : balanceBagReturnMsg) {
                if (billbagModel1.getCode().equals("UNIONPAY")) {
                    adapter_wallet.clear();
                    adapter_wallet.addAll(billbagModel1.getChannel());
                }
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            getBillbag();
        }
    }

    AdapterListener adapterListener = new AdapterListener<BalanceResponse>() {
        @Override
        public void setItemClickListener(BalanceResponse obj, int position) {
            if (balanceBagReturnMsg != null) {
                // Clears every selected flag and sets only the tapped one, then refreshes the
                // strip and loads that entry's code and channels into the lower list.
                for (BalanceResponse balanceResponse : balanceBagReturnMsg) {
                    balanceResponse.setClick(false);

                }

                for (int i = 0; i < balanceBagReturnMsg.size(); i++) {
                    BalanceResponse billbagModel1 = balanceBagReturnMsg.get(i);
                    if (position == i)
                        billbagModel1.setClick(true);
                }
                walletTitleAdapter.replaceWith(balanceBagReturnMsg);

                BalanceResponse billbagModel1 = balanceBagReturnMsg.get(position);

                List<ChannelModel> listChannel = billbagModel1.getChannel();
                adapter_wallet.clear();
                adapter_wallet.setCode(billbagModel1.getCode());
                adapter_wallet.addAll(listChannel);

            }
        }
    };
    ResponseResultListener callback_getbillbag = new ResponseResultListener<List<BalanceResponse>>() {
        @Override
        public void success(List<BalanceResponse> returnMsg) {
            // An empty list selects nothing; otherwise the first entry is marked selected.
            if (returnMsg.size() > 0)
                returnMsg.get(0).setClick(true);
            balanceBagReturnMsg = returnMsg;
            walletTitleAdapter.clear();
            // setView needs the views, so a response that arrives when there is no view is only
            // stored.
            if (getView() != null) setView();
        }

        @Override
        public void fialed(String displayMessage, String errorMessage) {

        }
    };

    private void getBillbag() {
        String name = SecurePreferences.getInstance().getString("Authorization", "");
        // With no stored Authorization value, no request is made and the current data stays.
        if (!"".equals(name) && !name.equals("")) {
            PosetSubscriber posetSubscriber = new PosetSubscriber();

            Subscriber subscriber = posetSubscriber.getSubscriber(callback_getbillbag);
            UserManager.getBalancebag(subscriber);
        }
    }

    @Subscribe
    public void refrehsData(RefreshListener refreshListener) {
        if (refreshListener.refresh)
            getBillbag();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
