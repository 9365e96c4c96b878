/*
 * Runs the second step of a password reset. It reads the "phone" and "code" extras from
 * ForgetPwdActivity, takes the new password and sends a ForgetPwdRequest through
 * UserManager.forgetPwd. On a true result it posts a RefreshListener event tagged
 * "from-ForgetPwdNextActivity", which makes ForgetPwdActivity finish, and then finishes itself.
 */
package com.ralvefen.glb.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.ForgetPwdRequest;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

@EActivity(R.layout.activity_forgetpassword_next)
public class ForgetPwdNextActivity extends BaseActivity {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    /**
     * Despite its name, this field holds the new password; regist reads it as the password.
     */
    @ViewById(R.id.edtPhone)
    EditText edtPhone;

    private String code;
    private String phone;
    @AfterViews
    void initView() {
        // Both extras come from ForgetPwdActivity.regist, which starts this screen only after
        // checking them.
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");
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

        String pasTemp = edtPhone.getText().toString();
        if (TextUtils.isEmpty(pasTemp)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        showProgress();
        // The single password entry fills both password arguments, so this screen has no separate
        // confirmation field.
        ForgetPwdRequest request = new ForgetPwdRequest(phone, pasTemp, pasTemp, code);
        Subscriber<Boolean> subscribe = new PosetSubscriber<Boolean>().getSubscriber(callback_regist);
        UserManager.forgetPwd(request, subscribe);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    ResponseResultListener callback_regist = new ResponseResultListener<Boolean>() {
        @Override
        public void success(Boolean returnMsg) {
            if (returnMsg) {
                ToastUtil.showToast("密码修改成功");
                // The tag string must match the one checked in ForgetPwdActivity.onEvent, or the
                // first screen stays open.
                EventBus.getDefault().post(new RefreshListener(true, "from-ForgetPwdNextActivity"));
                finish();
            } else {
                ToastUtil.showToast("密码修改失败");
            }
            closeProgress();
        }

        @Override
        public void fialed(String resCode, String message) {
            // On failure the screen stays open with the typed password, so the user can submit
            // again.
            closeProgress();
        }
    };
}
