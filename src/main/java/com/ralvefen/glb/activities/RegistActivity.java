/*
 * Runs the sign-up screen, which checks the phone number, SMS code and password locally and then
 * sends a registration request through UserManager, with a PosetSubscriber wrapped around
 * callback_regist. On success it stores the returned token, the entered credentials, the expiry
 * and two login flags in SecurePreferences. It then posts a refresh event and opens the main
 * screen. The code button starts a 60-second MyCount countdown and requests an SMS code. The
 * timerstart flag is shared between sendcode and MyCount.onFinish, so further requests are blocked
 * until the countdown ends or the screen is destroyed.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.InputFilter;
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
import com.ralvefen.glb.networks.requests.RegistRequest;
import com.ralvefen.glb.networks.responses.RegistResponse;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.utils.Utils;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 文件描述：注册
 */
@EActivity(R.layout.activity_regist)
public class RegistActivity extends BaseActivity {

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.edtPhone)
    EditText edtPhone;
    /**
     * Serves as both the send-code button and the countdown display, so its text is overwritten on
     * every tick.
     */
    @ViewById(R.id.textView23)
    TextView txtCode;
    @ViewById(R.id.textView2)
    TextView sl_expalin; /*服务协议，下划线显示*/
    @ViewById(R.id.editText)
    EditText editCode;
    @ViewById(R.id.edtPassword)
    EditText edtPassword;

    private MyCount myCount;
    /**
     * True from the moment a code request is made until MyCount.onFinish runs, whether by the
     * timer or from onDestroy.
     */
    private boolean timerstart = false;
    /**
     * Filled only in the registration success callback; inside regist() a local variable of the
     * same name shadows password.
     */
    private String phonenum,password;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("注册");
        mNavbar.setMiddleTitleColor(R.color.black);
        mNavbar.setLeftMenuIcon(R.drawable.arrows_l_r);
        mNavbar.setRightTxt("登陆");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                // Leaving through the back arrow overwrites any stored Authorization value with an
                // empty string before closing.
                SecurePreferences.getInstance().edit().putString("Authorization", "").commit();
                finish();

            }

            @Override
            public void onRightMenuClick(View v) {
                super.onRightMenuClick(v);
                // Finishing after starting login keeps the registration screen off the back stack.
                Intent intent=new Intent(RegistActivity.this,LoginActivity_.class);
                startActivity(intent);
                finish();
            }
        });
        edtPassword.setFilters(new InputFilter[]{Utils.getFilter()});
        sl_expalin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sl_expalin.getPaint().setAntiAlias(true);
    }

    @Click(R.id.textView2)
    void protocol() {
        Intent intent2 = new Intent(getActivity(), WebActivity_.class);
        intent2.putExtra("titleBar", "注册协议");
        intent2.putExtra("webUrl", "http://app.example/reg_protocol");
        startActivity(intent2);
    }


    //用户注册
    @Click(R.id.textView25)
    void regist() {
        String mobile = edtPhone.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();

        // The checks run in order (phone, then code, then password), so only the first failing
        // field produces a toast.
        if (!TextUtils.isEmpty(mobile) && (Tool.checkPhoneNum(mobile))) {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast("验证码不能为空");
            } else {
                // Length is measured after trimming and both bounds are inclusive: 5 characters
                // are rejected, while 6 and 12 are accepted.
                if (!TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 12) {

                    showProgress().setTipMsg("正在注册");
                    // The same trimmed password is passed in two argument positions.
                    RegistRequest registRequest = new RegistRequest(mobile, password, password, code, "");
                    // PosetSubscriber adapts the listener into the rx Subscriber that UserManager
                    // expects.
                    Subscriber subscriber = new PosetSubscriber<RegistResponse>().getSubscriber(callback_regist);
                    UserManager.RegistUser(registRequest, subscriber);
                } else {
                    ToastUtil.showToast("请输入密码为6-12位的字符串");
                }

            }
        } else {
            ToastUtil.showToast("请输入正确的手机号码");
        }
    }

    /**
     * 注册回调
     */
    ResponseResultListener callback_regist = new ResponseResultListener<RegistResponse>() {
        @Override
        public void success(RegistResponse returnMsg) {
            closeProgress();
            ToastUtil.showToast("注册成功");
            // These values are re-read from the fields without trimming, so the stored mobile and
            // password can differ from what was sent if the user typed surrounding spaces.
            phonenum = edtPhone.getText().toString();
            password = edtPassword.getText().toString();
            //登陆信息
            SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.access_token).commit();
            SecurePreferences.getInstance().edit().putString("USERMOBILE", phonenum).commit();
            SecurePreferences.getInstance().edit().putString("USERPASSWORD", password).commit();
            SecurePreferences.getInstance().edit().putString("EXPIRESDATE", returnMsg.expires_date).commit();
            SecurePreferences.getInstance().edit().putBoolean("REMINDPASSWORD",true).commit();
            SecurePreferences.getInstance().edit().putBoolean("DERECTLOGIN",true).commit();
            // Asks EventBus subscribers to reload their data now that a logged-in session exists.
            EventBus.getDefault().post(new RefreshListener(true, "refresh_data"));
            Intent intent=new Intent(RegistActivity.this,MainActivity_.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
            // Failure only clears the direct-login flag and dismisses the progress indicator; no
            // message is shown here.
            SecurePreferences.getInstance().edit().putBoolean("DERECTLOGIN",false).commit();

        }
    };


    @Click(R.id.textView23)
    void sendcode() {
        // While a countdown is running the request is skipped, but the code field still gets focus
        // below.
        if (!timerstart) {
            String mobile = edtPhone.getText().toString();
            if (TextUtils.isEmpty(mobile) || (!Tool.checkPhoneNum(mobile))) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            } else {
                // The flag and timer are set before the request is sent, so a failed request still
                // leaves the button locked for the full 60 seconds.
                timerstart = true;
                // Sets the label immediately so it does not keep its old text until the timer's
                // first tick.
                txtCode.setText(60 + "秒");
                // 60000 ms total with a 1000 ms tick interval, i.e. one label update per second.
                myCount = new MyCount(60000, 1000);
                myCount.start();
                showProgress();
                Subscriber subscriber = new PosetSubscriber<Boolean>().getSubscriber(callback_sendcode);
                UserManager.getRegsms(mobile, EnumSendUserType.REGISTER, subscriber);

            }
        }
        showSoftInputFromWindow(editCode);
        Tool.showInputMethod();
    }

    /**
     * Only makes the field focusable and focused; the keyboard is raised separately by
     * Tool.showInputMethod in sendcode.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * 获取验证码回调
     */
    ResponseResultListener callback_sendcode = new ResponseResultListener<Boolean>() {
        @Override
        public void success(Boolean returnMsg) {
            closeProgress();
            // The server answers with a Boolean, and false is reported as a failed send even
            // though the call itself succeeded.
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

    /**
     * 倒计时工具类
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the flag re-enables sendcode for the next tap.
            timerstart = false;
            txtCode.setText(getString(R.string.app_login_getcode));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining, e.g. 45300 ms left gives 45 followed by the seconds suffix.
            txtCode.setText((millisUntilFinished / 1000) + "秒");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            // onFinish is called by hand to reset the flag and label, and cancel then stops any
            // further ticks.
            myCount.onFinish();
            myCount.cancel();
        }
    }

    @Click(R.id.textView24)
    void login() {
        finish();
    }
}
