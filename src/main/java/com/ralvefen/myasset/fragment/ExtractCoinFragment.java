/*
 * Form for withdrawing assets to a chosen wallet address. The user picks an address on a
 * MyseatWalletPlusFragment, sets a quantity with plus and minus buttons and types the transaction
 * password. The chosen address comes back as a MyseatWalletRespond posted on the default EventBus;
 * this fragment subscribes to it from onViewCreated until onDestroy. At start it fetches version
 * data whose transfer_coin value becomes the minimum quantity shown in mRemind. Submit checks the
 * password, the address and the minimum, then sends a MyseatGetCoinRequest. On success it posts a
 * RefreshListener event and closes itself.
 */
package com.ralvefen.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.MyseatGetCoinRequest;
import com.ralvefen.glb.networks.responses.MyseatWalletRespond;
import com.ralvefen.glb.networks.responses.VersionResponst;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class ExtractCoinFragment extends BaseFragment implements View.OnClickListener
{

    private NavBarBack        mMNavbar;
    private LinearLayout      mSelectAddressLl;
    private TextView          mSelectAddressTv;
    private LinearLayout      mAddressLl;
    private TextView          mAddressTv;
    private ImageView         mMinus;
    private TextView          mBuyNumber;
    private ImageView         mAdd;
    private EditText          mBuyPasswordTv;
    private Button            mSubmitSure;
    /**
     * Quantity to withdraw, starting at 1. Minus never takes it below 1, and plus raises it
     * without a limit in this class.
     */
    private int               buy_num = 1;
    /**
     * Minimum withdrawal. It stays 0 until the version request succeeds, so before then the
     * minimum check passes for any quantity.
     */
    private int                   minNum;
    /**
     * Address picked on the wallet screen. It is null until onEvent runs, and submit is refused
     * while it is null.
     */
    private MyseatWalletRespond selectResult;
    private TextView mRemind;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.myaseat_fragment_extract_coin_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because onViewCreated can run again for the same instance when its view is
        // rebuilt, and EventBus throws if one subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mSelectAddressLl = (LinearLayout) view.findViewById(R.id.select_address_ll);
        mSelectAddressTv = (TextView) view.findViewById(R.id.select_address_tv);
        mAddressLl = (LinearLayout) view.findViewById(R.id.address_ll);
        mAddressTv = (TextView) view.findViewById(R.id.address_tv);
        mMinus = (ImageView) view.findViewById(R.id.minus);
        mBuyNumber = (TextView) view.findViewById(R.id.buy_number);
        mAdd = (ImageView) view.findViewById(R.id.add);
        mBuyPasswordTv = (EditText) view.findViewById(R.id.buy_password_tv);
        mSubmitSure = (Button) view.findViewById(R.id.submit_sure);
        mRemind = (TextView) view.findViewById(R.id.remind);
        mSubmitSure.setOnClickListener(this);
        mMinus.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mSelectAddressLl.setOnClickListener(this);
        initView();
    }

    private void initView()
    {

        mMNavbar.setMiddleTitle("提取資產");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view)
            {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        // The address row stays hidden until onEvent supplies an address.
        mAddressLl.setVisibility(View.GONE);
        getVersion();
        getData();
    }

    private void getData()
    {

    }

    public static ExtractCoinFragment getInstance()
    {
        return new ExtractCoinFragment();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.add:
                buy_num = buy_num + 1;
                // The empty string turns the int into text; setText with a bare int would be read
                // as a string resource id.
                mBuyNumber.setText(buy_num + "");
                break;
            case R.id.select_address_ll:
                MyseatWalletPlusFragment mMyseatWalletPlusFragment = new MyseatWalletPlusFragment();
                Bundle                   bundle                    = new Bundle();
                // The wallet screen gets this typeFrom value; the chosen address comes back
                // through onEvent, not as a return value.
                bundle.putInt("typeFrom", 2);
                mMyseatWalletPlusFragment.setArguments(bundle);
                showFragment(getActivity(), mMyseatWalletPlusFragment);
                break;
            case R.id.submit_sure:
                // Checks run in order: password, then address, then minimum. The first failure
                // shows a toast and returns without a request.
                final String temppassword = mBuyPasswordTv.getText().toString().trim();
                if (TextUtils.isEmpty(temppassword))
                {
                    ToastUtil.showToast("交易密碼不能為空");
                    return;
                }
                if (selectResult == null)
                {
                    ToastUtil.showToast("請選擇提取資產地址");
                    return;
                }
                // With minNum 5, a quantity of 3 is refused, while a quantity of exactly 5 is
                // allowed.
                if (buy_num<minNum){
                    ToastUtil.showToast("提取資產數量要大於最小提資產量"+minNum);
                    return;
                }
                // Exchange and address both come from selectResult, and the last request argument
                // is an empty string.
                UserManager.aseatGetCoin(new MyseatGetCoinRequest(selectResult.getExchange(), buy_num, selectResult.getAddress(), temppassword,""), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg)
                    {
                        ToastUtil.showToast("提取資產成功");
                        // Posts a refresh event tagged with this sender before closing, so
                        // subscribers elsewhere can react to the withdrawal.
                        EventBus.getDefault().post(new RefreshListener((true), "from-getCoin"));
                        finishFragment();
                    }

                    @Override
                    public void fialed(String resCode, String message)
                    {

                    }
                });
                break;
            case R.id.minus:
                // Floor of 1: tapping minus at 1 keeps the value but still rewrites the text.
                if (buy_num != 1)
                {
                    buy_num = buy_num - 1;
                }

                mBuyNumber.setText(buy_num + "");
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because it touches views. It stores the address for submit and
     * fills the address row with the address and exchange name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyseatWalletRespond event)
    {
        selectResult = event;
        mAddressLl.setVisibility(View.VISIBLE);
        mAddressTv.setText(event.getAddress());
        mSelectAddressTv.setText(event.getExchange_name());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onViewCreated so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
    private void getVersion()
    {
        // PosetSubscriber wraps callback_getversion into the RxJava Subscriber that
        // UserManager.getVersion takes.
        Subscriber subscriber = new PosetSubscriber<>().getSubscriber(callback_getversion);
        UserManager.getVersion(subscriber);
    }

    ResponseResultListener callback_getversion = new ResponseResultListener<VersionResponst>()
    {

        @Override
        public void success(VersionResponst returnMsg)
        {
            // transfer_coin arrives as text, is parsed as a double and then cast, which cuts
            // toward zero, so "10.9" gives 10. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            minNum =(int)Double.parseDouble(returnMsg.getTransfer_coin());
            mRemind.setText("最小提取資產量"+minNum);
        }

        @Override
        public void fialed(String resCode, String message)
        {

        }
    };
}
