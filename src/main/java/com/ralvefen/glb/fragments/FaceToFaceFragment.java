/*
 * Runs a two-step form of phone number plus SMS code. Tapping the get-code text checks the phone,
 * starts a 60-second countdown on that text and asks UserManager to send a REGISTER-type code.
 * Tapping confirm checks both fields, sends a FaceToFaceRequestBody, and on a true result posts
 * RefreshListener(true) on the default EventBus and closes the fragment. Both taps reach onClick
 * because the views register the fragment itself as listener. The timer field is shared by the
 * click path, the request failure callback and onDestroy.
 */
package com.ralvefen.glb.fragments;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseTitleFragment;
import com.ralvefen.glb.intefaces.EnumSendUserType;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.FaceToFaceRequestBody;
import com.ralvefen.glb.utils.DialogLoading;
import com.ralvefen.glb.utils.RegexUtils;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class FaceToFaceFragment extends BaseTitleFragment {


    private EditText mEdPhone;
    private EditText mEdCode;
    private TextView mTvGetcode;

    @Override
    protected int getLayoutRes() {
        return R.layout.frament_facetoface;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mEdPhone = (EditText) getLayout().findViewById(R.id.ed_phone);
        mEdCode = (EditText) getLayout().findViewById(R.id.ed_code);
        mTvGetcode = (TextView) getLayout().findViewById(R.id.tv_getcode);
        // The fragment is the listener, and onClick dispatches on the view id.
        mTvGetcode.setOnClickListener(this);
        getLayout().findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    private void initGetCodeApi() {
        String bankPhone = mEdPhone.getText().toString().trim();
        // The empty check runs before the mobile-number pattern check; either failure shows the
        // same toast and sends nothing.
        if (TextUtils.isEmpty(bankPhone) || !RegexUtils.isMobileSimple(bankPhone)) {
            ToastUtil.showToast("手机号有误或未填写");
            return;
        }
        Tool.hideInputMethod(getActivity(), mTvGetcode);//隐藏键盘

        // Started before the request so the text becomes unclickable at once; the failure callback
        // resets it.
        timer.start();  //获取验证码倒计时
        DialogLoading.showDialog(getActivity());

        UserManager.getMsgCode(bankPhone, EnumSendUserType.REGISTER, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                DialogLoading.cancelDialog();
                // A false result only shows a toast and leaves the countdown running.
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
                // The null check covers a failure arriving after onDestroy has cleared the field.
                // Calling onFinish restores the clickable text, and cancel stops later ticks.
                if (timer != null) {
                    timer.onFinish();
                    timer.cancel();
                }
            }
        });
    }

    /**
     * Counts down 60000 ms with one tick per 1000 ms; the label shows whole seconds, e.g. 59500 /
     * 1000 = 59 gives "(59" followed by the reget string.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied on every tick so the text stays disabled for the whole countdown.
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
    protected int getPageTitle() {
        return R.string.title_ftf;
    }

    /**监听点击事件*/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                initRegist();
                break;
            case R.id.tv_getcode:
                initGetCodeApi();
                break;
        }
    }

    @Override
    public int setLeftDrawable() {
        return R.drawable.back_black;
    }

    /**
     * Checks the phone number first, then that a code was entered.
     */
    private void initRegist() {
        String bankPhone = mEdPhone.getText().toString().trim();
        String code = mEdCode.getText().toString().trim();
        if (TextUtils.isEmpty(bankPhone) || !RegexUtils.isMobileSimple(bankPhone)) {
            ToastUtil.showToast("手机号有误或未填写");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }

        FaceToFaceRequestBody body = new FaceToFaceRequestBody(bankPhone, code);
        DialogLoading.showDialog(getActivity());

        UserManager.registFaceToFace(body, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                DialogLoading.cancelDialog();
                // A false result only closes the loading dialog; the form stays open with no
                // message.
                if (returnMsg) {
                    ToastUtil.showToast("您已开通成功");
                    // Other subscribers can use this event to refresh after the service is
                    // enabled.
                    EventBus.getDefault().post(new RefreshListener(true));
                    finishFragment();
                }

            }

            @Override
            public void fialed(String resCode, String message) {
                DialogLoading.cancelDialog();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching views after destruction; the null lets the failure callback
        // skip the timer.
        timer.cancel();
        timer = null;
    }

}
