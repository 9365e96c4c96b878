/*
 * Handles sign-in. It checks the phone number and password, sends a LoginRequest through
 * UserManager, and on success writes the token, expiry date, credentials and two login flags to
 * preferences, then posts a refresh event and closes. When "REMINDPASSWORD" is set, the saved
 * phone and password are filled in on opening. Two links open the registration and password-reset
 * screens.
 */
package com.ralvefen.glb.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.LoginRequest;
import com.ralvefen.glb.networks.responses.RegistResponse;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 文件描述：登录
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.edtPhone)
    EditText edtPhone;
    @ViewById(R.id.edtPassword)
    EditText edtPassword;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("登录");
        mNavbar.setMiddleTitleColor(R.color.black);
        mNavbar.setLeftMenuIcon(R.drawable.arrows_l_r);
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finish();
            }
        });
        // This flag is written true only in the success callback, so the fields stay empty until
        // one login has succeeded.
        if (SecurePreferences.getInstance().getBoolean("REMINDPASSWORD", false)) {
            edtPhone.setText(SecurePreferences.getInstance().getString("USERMOBILE", ""));
            edtPassword.setText(SecurePreferences.getInstance().getString("USERPASSWORD", ""));
        }
    }

    @Click(R.id.btnLogin)
    void login() {
        String mobile = edtPhone.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        // The phone number is checked before the password, so each tap shows one toast, for the
        // first field that fails.
        if (TextUtils.isEmpty(mobile) || !Tool.checkPhoneNum(mobile)) {
            ToastUtil.showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
        } else {
            // Both callbacks of callback_login close this dialog, whether the request succeeds or
            // fails.
            showProgress().setTipMsg("正在登录");
            UserManager.login(new LoginRequest(mobile, password), new PosetSubscriber<RegistResponse>().getSubscriber(callback_login));
        }
    }

    /**
     * The mobile and password it saves are read from the text fields as they stand when the reply
     * arrives, not from the LoginRequest that was sent.
     */
    ResponseResultListener<RegistResponse> callback_login = new ResponseResultListener<RegistResponse>() {
        @Override
        public void success(RegistResponse returnMsg) {
            closeProgress();
            ToastUtil.showToast("登录成功");
            SecurePreferences.getInstance().edit().putString("Authorization", returnMsg.access_token)
                    .putString("USERMOBILE", edtPhone.getText().toString().trim())
                    .putString("USERPASSWORD", edtPassword.getText().toString().trim())
                    .putString("EXPIRESDATE", returnMsg.expires_date)
                    .putBoolean("REMINDPASSWORD", true)
                    .putBoolean("DERECTLOGIN", true).commit();
            // Every subscriber on the default EventBus receives a RefreshListener built with true
            // and "refresh_data"; this screen does not handle it.
            EventBus.getDefault().post(new RefreshListener(true, "refresh_data"));
            finish();
        }

        @Override
        public void fialed(String resCode, String message) {
            // On failure this callback shows no message and the screen stays open. Only
            // DERECTLOGIN is cleared, so a previously stored token and credentials are kept.
            closeProgress();
            SecurePreferences.getInstance().edit().putBoolean("DERECTLOGIN", false).commit();
        }
    };

    @Click(R.id.txtRegist)
    void regist() {
        startActivity(new Intent(this, RegistActivity_.class));
    }

    @Click(R.id.txtForget)
    void forget() {
        startActivity(new Intent(this, ForgetPwdActivity_.class));
    }
}
