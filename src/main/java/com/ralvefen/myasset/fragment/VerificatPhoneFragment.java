/*
 * Phone verification screen for the asset section: it loads the signed-in user's mobile number
 * from the server into a label, sends a verification SMS to that number, and checks the entered
 * code before moving on to the password change screen. Sending starts a one-minute countdown on
 * the send button, and the timerstart flag blocks further sends until it finishes. The number is
 * never typed by the user here; both sendcode and the submit branch read it back from the label
 * that callback_usremsg fills. The timer is cancelled in onDestroy.
 */
package com.ralvefen.myasset.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.EnumSendUserType;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.requests.MyseatVerifyRequest;
import com.ralvefen.glb.networks.responses.UsermsgResponse;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;

import rx.Subscriber;

/**
 * ================================================
 * 类描述 :手机验证
 * ================================================
 */

public class VerificatPhoneFragment extends BaseFragment implements View.OnClickListener {

    private NavBarBack mMNavbar;
    /**
     * 手机号
     */
    private TextView mPhoneNumber;
    /**
     * 验证码
     */
    private EditText mCodeEt;
    /**
     * 发送验证码
     */
    private Button mSendCodeBt;

    /**
     * 下一步
     */
    private Button mSubmitSure;
    /**
     * True from the moment a code is sent until the countdown finishes; while it is set, sendcode
     * ignores taps, so at most one SMS request goes out per countdown.
     */
    private boolean timerstart=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_ver_phone_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mPhoneNumber = (TextView) view.findViewById(R.id.phone_number);
        mCodeEt = (EditText) view.findViewById(R.id.code_et);
        mSendCodeBt = (Button) view.findViewById(R.id.send_code_bt);
        mSubmitSure = (Button) view.findViewById(R.id.submit_sure);
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        mSubmitSure.setOnClickListener(this);
        mSendCodeBt.setOnClickListener(this);

        // Must run after the views above are bound, because it sets the nav bar title and starts
        // the user info request whose callback writes into mPhoneNumber.
        initView();

    }

    private void initView() {
        // The label stays empty until this response arrives, so sending or submitting before then
        // reads an empty number.
        getUserMsg();
        mMNavbar.setMiddleTitle("身份驗證");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                // The back arrow closes this fragment.
                finishFragment();
            }
        });
    }

    public static VerificatPhoneFragment getInstance() {
        return new VerificatPhoneFragment();
    }

    private void getUserMsg() {

        // PosetSubscriber wraps the listener in an rx Subscriber, so UserManager reports the
        // outcome through success or fialed.
        Subscriber subscriber = new PosetSubscriber<UsermsgResponse>().getSubscriber(callback_usremsg);
        UserManager.getUsermsg ( subscriber );

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code_bt:
                sendcode();
                break;
            case R.id.submit_sure:
                // The phone is read from the label, not typed in; only the code is checked for
                // emptiness before the request.
                String tempPhone = mPhoneNumber.getText().toString().trim();
                String trmpCode = mCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(trmpCode)) {
                    ToastUtil.showToast("驗證碼不能為空");
                    return;
                }

                // The server checks the phone and code pair; only a success opens the password
                // change screen, and fialed leaves the user on this page.
                UserManager.aseatVerify(new MyseatVerifyRequest(tempPhone, trmpCode), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        showFragment(getActivity(), ExchangePasswordFragment.getInstance());
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });
                break;
        }
    }

    void sendcode() {
        // While a countdown runs, every tap on the send button does nothing.
        if (!timerstart){
            String mobile = mPhoneNumber.getText().toString().trim();
            // The number is checked before the flag is set, so after a rejected number the user
            // can tap again at once.
            if (TextUtils.isEmpty (mobile) || Tool.checkPhoneNum (mobile) == false) {
                ToastUtil.showToast ("手機號碼不正確" );
                return;
            }
            // The flag and timer start before the request is sent, so the lockout lasts the full
            // minute whatever the server answers.
            timerstart=true;
            mSendCodeBt.setText ( "60000s" );
            // 60000 ms in all with a tick every 1000 ms, so the button counts down in whole
            // seconds for about a minute before onFinish restores its text.
            myCount = new VerificatPhoneFragment.MyCount ( 60000 , 1000 );
            myCount.start ();
            // The progress indicator is closed by both success and fialed in callback_sendcode.
            showProgress ();
            Subscriber subscriber = new PosetSubscriber<Boolean> ().getSubscriber ( callback_sendcode );
            UserManager.getRegsms ( mobile , EnumSendUserType.VERIFY , subscriber );
        }

    }


    /**
     * 获取个人信息
     */
    ResponseResultListener<UsermsgResponse> callback_usremsg=new ResponseResultListener<UsermsgResponse> () {
        @Override
        public void success(UsermsgResponse returnMsg) {
            // Fills the label that sendcode and the submit step later read the number from.
            mPhoneNumber.setText(returnMsg.getMobile());
        }

        @Override
        public void fialed(String resCode, String message) {

        }
    } ;

    /**
     * Kept as a field so onDestroy can cancel a countdown that is still running; it stays null
     * until the first send.
     */
    private CountDownTimer myCount;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the button after the fragment is
        // destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super ( millisInFuture, countDownInterval );
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into whole seconds, e.g. 42500 ms
            // shows 42秒.
            mSendCodeBt.setText ( millisUntilFinished / 1000 + "秒" );
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets sendcode send again.
            timerstart=false;
            mSendCodeBt.setText ( "獲取驗證碼" );
        }
    }

    /**
     * 获取验证码
     */
    ResponseResultListener<Boolean> callback_sendcode=new ResponseResultListener<Boolean> () {
        @Override
        public void success(Boolean returnMsg) {
            closeProgress();
            // true means the server accepted the request; false is still a reply, so both paths
            // close the progress and only the toast differs.
            if (returnMsg){
                ToastUtil.showToast ( "获取成功" );
            }
            else{
                ToastUtil.showToast ( "获取失敗" );
            }

        }

        @Override
        public void fialed(String resCode, String message) {
            closeProgress();
        }
    } ;
}
