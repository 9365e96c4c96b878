/*
 * Lets the user set a transaction password by typing it twice, then sends both values to the
 * server. The submit handler trims both fields and stops with a toast if either one is empty.
 * Otherwise it sends an MseatExchangePasswordRequest through UserManager. On success it opens
 * MyAssetActivity and finishes the current activity, so the new asset screen takes the place of
 * the one holding this fragment.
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

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.MseatExchangePasswordRequest;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.activity.MyAssetActivity;

public class ExchangePasswordFragment extends BaseFragment
{

    private NavBarBack mMNavbar;
    private EditText   mPasswordEt;
    private EditText   mPasswordAgainEt;
    private Button     mSubmitSure;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.myaseat_fragment_exchange_password_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mPasswordEt = (EditText) view.findViewById(R.id.password_et);
        mPasswordAgainEt = (EditText) view.findViewById(R.id.password__again_et);
        mSubmitSure = (Button) view.findViewById(R.id.submit_sure);
        // The listener is set before initView, which only sets up the nav bar.
        mSubmitSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Values are trimmed, so input made only of spaces counts as empty and is stopped
                // by the checks below.
                String password1 = mPasswordEt.getText().toString().trim();
                String passwprd2 = mPasswordAgainEt.getText().toString().trim();
                if (TextUtils.isEmpty(password1)) {
                    ToastUtil.showToast("請輸入密碼");
                    return;
                }
                if (TextUtils.isEmpty(passwprd2)) {
                    ToastUtil.showToast("請再次輸入密碼");
                    return;
                }
                // The request is sent only once both fields are non-empty, with the two trimmed
                // values in the order they were typed.
                UserManager.aseatExchangePassword(new MseatExchangePasswordRequest(password1,passwprd2), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg)
                    {
                        ToastUtil.showToast("操作成功");
                        // The new activity is started before the host finishes, so there is never
                        // a gap with no asset screen.
                        MyAssetActivity.startActivity(getActivity());
                        getActivity().finish();
                    }

                    @Override
                    public void fialed(String resCode, String message)
                    {

                    }
                });
            }
        });
        initView();
    }

    private void initView()
    {
        mMNavbar.setMiddleTitle("交易密碼");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view)
            {
                super.onLeftMenuClick(view);
                // Back arrow closes only this fragment, leaving the host activity open.
                finishFragment();
            }
        });
    }

    /**
     * Factory with no arguments; this fragment reads none.
     */
    public static ExchangePasswordFragment getInstance()
    {
        return new ExchangePasswordFragment();
    }

}
