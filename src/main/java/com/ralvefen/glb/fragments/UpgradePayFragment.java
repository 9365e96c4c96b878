/*
 * Runs a quick-payment screen where the user picks a bank card, enters a cvv2, requests a
 * verification code and then submits payment. initData reads an upgrade amount and a grade id from
 * the arguments. isUpgrade uses them to choose between the upgrade requests and the plain
 * quick-pay requests in card selection, code requests and payment. Tapping the code link starts a
 * shared 60-second countdown that keeps the link locked until it ends or the request fails. A
 * successful payment opens QuickPayFragment with the returned amount, and a String posted on
 * EventBus is shown in the card field.
 */
package com.ralvefen.glb.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseTitleFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.responses.UpgradePayResponse;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * describe 快捷付款
 */
public class UpgradePayFragment extends BaseTitleFragment {
    private TextView mTvBanknum;
    private TextView mTvGetcode;
    private EditText mEdCvv2;
    private EditText mEdCode;
    /**
     * Upgrade amount from the arguments; it stays 0.0 when none were given, which makes isUpgrade
     * false.
     */
    private double UPDEAGE_MONEY;
    /**
     * Grade id from the arguments; 0 is treated as no upgrade.
     */
    private int GRADE_ID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so getBankNum receives posts for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_upgrade_pay;
    }


    @Override
    protected void initData() {

        // Without arguments both fields keep their default of zero, so the fragment runs in plain
        // quick-pay mode.
        if (getArguments() != null) {
            UPDEAGE_MONEY = getArguments().getDouble("upgradeMoney");
            GRADE_ID = getArguments().getInt("gradeid");
        }

    }

    @Override
    protected void initView() {
        mTvBanknum = (TextView) getLayout().findViewById(R.id.tv_banknum);
        mTvBanknum.setOnClickListener(this);
        mEdCvv2 = (EditText) getLayout().findViewById(R.id.ed_cvv2);
        mEdCode = (EditText) getLayout().findViewById(R.id.ed_code);
        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
        mTvGetcode = (TextView) getLayout().findViewById(R.id.tv_getcode);
        mTvGetcode.setOnClickListener(this);
        // Limits what can be typed into the code field with the filter from Utils.
        mEdCode.setFilters(new InputFilter[]{Utils.getFilter()});

    }

    @Override
    protected int getPageTitle() {
        return R.string.quick_payment;
    }

    @Override
    public int setLeftDrawable() {
        return 0;

    }


    /**
     * True only when both an id and a positive amount were passed; for example, gradeid 3 with
     * upgradeMoney 0 still counts as a plain payment.
     */
    private boolean isUpgrade() {
        return GRADE_ID != 0 && UPDEAGE_MONEY > 0;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_banknum:
                // In upgrade mode the card picker gets the same amount and grade id under the same
                // keys; otherwise the plain picker opens with no arguments.
                if (isUpgrade()) {
                    SJSelectBankcardFragment fragment = SJSelectBankcardFragment_.builder().build();
                    Bundle bundle = new Bundle();
                    bundle.putDouble("upgradeMoney", UPDEAGE_MONEY);
                    bundle.putInt("gradeid", GRADE_ID);
                    fragment.setArguments(bundle);
                    showFragment(getActivity(), fragment);
                } else {
                    showFragment(getActivity(), SelectBankcardFragment_.builder().build());
                }

                break;
            case R.id.btn_sure:
                initPayApi();
                break;
            case R.id.tv_getcode:
                initGetCodeApi();

                break;
        }
    }

    /**
     * 获取验证码
     */
    private void initGetCodeApi() {
        // The cvv2 must be non-blank after trimming before any request is sent; the countdown
        // starts together with the request rather than after its response.
        String cvv2 = mEdCvv2.getText().toString().trim();
        if (TextUtils.isEmpty(cvv2)) {
            ToastUtil.showToast("cvv2码不能为空");
        } else {
            timer.start();
            DialogLoading.showDialog(getActivity());
            if (isUpgrade()) {
                UserManager.getUpgradeCode(cvv2, new ResponseResultListener<Boolean>() {

                    @Override
                    public void success(Boolean returnMsg) {
                        DialogLoading.cancelDialog();
                        // A false result only shows a failure toast and leaves the countdown
                        // running, unlike fialed, which resets the link.
                        if (returnMsg) {
                            ToastUtil.showToast("获取成功");
                            Utils.showSoftInputFromWindow(getActivity(), mEdCode);
                        } else {
                            ToastUtil.showToast("获取失败");

                        }
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        DialogLoading.cancelDialog();
                        // On failure onFinish restores the link's initial text and clickable state
                        // at once, and cancel stops further ticks from locking it again; the null
                        // check covers a timer already cleared by onDestroy.
                        if (timer != null) {
                            timer.onFinish();
                            timer.cancel();
                        }
                    }
                });
            } else {

                UserManager.getQuickPayCode(cvv2, new ResponseResultListener<Boolean>() {

                    @Override
                    public void success(Boolean returnMsg) {
                        DialogLoading.cancelDialog();
                        if (returnMsg) {
                            ToastUtil.showToast("获取成功");
                            Utils.showSoftInputFromWindow(getActivity(), mEdCode);
                        } else {
                            ToastUtil.showToast("获取失败");

                        }
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        DialogLoading.cancelDialog();
                        if (timer != null) {
                            timer.onFinish();
                            timer.cancel();
                        }
                    }
                });
            }
        }
    }

    /**
     * 支付
     */
    private void initPayApi() {
        // Checks cvv2 first and then the code, showing one toast for the first blank field found.
        String cvv2 = mEdCvv2.getText().toString().trim();
        final String code = mEdCode.getText().toString().trim();
        if (TextUtils.isEmpty(cvv2)) {
            ToastUtil.showToast("cvv2码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");

        } else {
            // Hides the keyboard before the loading dialog appears and the request is sent.
            Tool.hideInputMethod(getActivity(), mEdCode);
            DialogLoading.showDialog(getActivity());
            if (isUpgrade()) {
                UserManager.upgradeQuickPay(code, new ResponseResultListener<UpgradePayResponse>() {

                    @Override
                    public void success(UpgradePayResponse returnMsg) {
                        DialogLoading.cancelDialog();
                            QuickPayFragment fragment = QuickPayFragment_.builder().build();
                            Bundle bundle = new Bundle();
                            // The next screen receives the amount from the upgrade response under
                            // the "money" key.
                            bundle.putDouble("money",returnMsg.getAmount());
                            fragment.setArguments(bundle);
                            showFragment(getActivity(),fragment);
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        // Failure only closes the loading dialog; the user stays on this screen
                        // with the entered values.
                        DialogLoading.cancelDialog();
                    }
                });
            } else {
                // The plain request returns the amount directly as a Double, which is passed under
                // the same "money" key as in the upgrade branch.
                UserManager.quickPay(code, new ResponseResultListener<Double>() {

                    @Override
                    public void success(Double aDouble) {
                        DialogLoading.cancelDialog();
                            QuickPayFragment fragment = QuickPayFragment_.builder().build();
                            Bundle bundle = new Bundle();
                            bundle.putDouble("money",aDouble);
                            fragment.setArguments(bundle);
                            showFragment(getActivity(),fragment);

                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        DialogLoading.cancelDialog();
                    }
                });
            }

        }
    }


    /**
     * Runs for 60000 ms with a tick every 1000 ms. Each tick shows the remaining whole seconds
     * followed by the reget text, so 42500 ms left shows 42, and each tick keeps the link
     * unclickable.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetcode.setClickable(false);
            mTvGetcode.setText("(" + millisUntilFinished / 1000 + getString(R.string.reget_code));
        }

        @Override
        public void onFinish() {
            mTvGetcode.setClickable(true);
            mTvGetcode.setText(getString(R.string.getcode));
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, hides the keyboard and stops the countdown; the field is set
        // to null afterwards, which is why the failure callbacks check it.
        EventBus.getDefault().unregister(this);
        Tool.hideKeyboard(getActivity());
        timer.cancel();
        timer = null;
    }

    @Subscribe
    public void getBankNum(String bankNum) {
        // Null posts are ignored, so the card field keeps its current text.
        if (bankNum != null) {
            mTvBanknum.setText(bankNum);
        }
    }
}
