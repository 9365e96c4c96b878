/*
 * Runs the first step of a password reset: the user enters a phone number, requests an SMS code
 * and types it in. regist checks the inputs and hands the phone and code to
 * ForgetPwdNextActivity_. A 60-second MyCount countdown on txtCode blocks repeated code requests
 * through the timerstart flag. The activity registers with EventBus in initView and unregisters in
 * onDestroy, so the success event posted by the next screen closes this screen too.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.intefaces.EnumSendUserType;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

@EActivity(R.layout.activity_forgetpassword)
public class ForgetPwdActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.textView23)
    TextView txtCode;
    @ViewById(R.id.editText)
    EditText editCode;
    @ViewById(R.id.edtPhone)
    EditText edtPhone;

    private CountDownTimer myCount;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel() does not run onFinish, so onFinish is called directly first to clear timerstart
        // and restore the label.
        if (myCount != null) {
            myCount.onFinish();
            myCount.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mNavbar.setMiddleTitle("忘记密码");
        mNavbar.setLeftMenuIcon(R.drawable.arrows_l_r);
        mNavbar.setMiddleTitleColor(R.color.black);
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }

        });
    }

    @Click(R.id.button)
    void regist() {
        String mobile = edtPhone.getText().toString();
        String code = editCode.getText().toString();
        // The code is only checked for being non-empty here; it is sent along with the new
        // password by the next screen.
        if (TextUtils.isEmpty(mobile) || !Tool.checkPhoneNum(mobile)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("验证码不能为空");
        } else {
            Intent intent = new Intent(this, ForgetPwdNextActivity_.class);
            intent.putExtra("phone", mobile);
            intent.putExtra("code", code);
            startActivity(intent);
        }

    }

    /**
     * Stays true from a code request until the countdown finishes, so taps on btnCode are ignored
     * during that time.
     */
    private boolean timerstart = false;  //或获取过验证码

    @Click(R.id.btnCode)
    void sendcode() {
        if (timerstart) {
            return;
        }
        String mobile = edtPhone.getText().toString();
        if (TextUtils.isEmpty(mobile) || !Tool.checkPhoneNum(mobile)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else {
            // The countdown starts before the request is sent, so the button stays locked for the
            // full 60 seconds even if sending fails.
            timerstart = true;
            txtCode.setText("60000s");
            // 60000 ms in total, ticking every 1000 ms.
            myCount = new MyCount(60000, 1000);
            myCount.start();
            showProgress();
            Subscriber<Boolean> subscriber = new PosetSubscriber<Boolean>().getSubscriber(callback_sendcode);
            UserManager.getRegsms(mobile, EnumSendUserType.FORGET, subscriber);
        }
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timerstart = false;
            txtCode.setText(getString(R.string.app_login_getcode));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down; for example 59400 ms shows "59秒".
            txtCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    ResponseResultListener callback_sendcode = new ResponseResultListener<Boolean>() {
        @Override
        public void success(Boolean returnMsg) {
            closeProgress();
            // The server's Boolean decides the toast; the progress dialog is closed in both
            // outcomes.
            if (returnMsg) {
                ToastUtil.showToast("获取成功");
            } else {
                ToastUtil.showToast("获取失败");
            }
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    };
    ResponseResultListener callback_regist = new ResponseResultListener<Boolean>() {
        @Override
        public void success(Boolean returnMsg) {
            if (returnMsg) {
                ToastUtil.showToast("密码修改成功");
                finish();
            } else {
                ToastUtil.showToast("密码修改失败");
            }
            closeProgress();
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)  //ui线程执行     //threadMode用来指定接收消息的线程是什么类型的。
    public void onEvent(RefreshListener event) {
        // The tag must match the one ForgetPwdNextActivity posts after a successful reset, so both
        // screens close together.
        if (event.tag.equals("from-ForgetPwdNextActivity")) {
            finish();
        }
    }
}
