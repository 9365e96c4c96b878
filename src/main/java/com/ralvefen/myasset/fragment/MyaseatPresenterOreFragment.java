/*
 * A form fragment for sending a transfer request built from a phone number, an amount and a trade
 * password. getInstance stores the available amount in the arguments bundle, and onAttach reads it
 * back into canPresenter. onViewCreated binds the views and wires the submit button, and initView
 * then sets up the nav bar and shows the amount. On submit the three fields are checked in turn,
 * and the first empty one shows a toast and stops the submit. A complete form goes to
 * UserManager.presenterOreAseat. On success a tagged RefreshListener event is posted and the
 * fragment closes.
 */
package com.ralvefen.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.MyseatPresenterOreRequest;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;

public class MyaseatPresenterOreFragment extends BaseFragment implements View.OnClickListener {


    private NavBarBack mMNavbar;
    private EditText mPhone;
    private EditText mAsseatNumber;
    private EditText mPassword;
    private Button mSubmitSure;

    private String canPresenter;
    private TextView mCanPresentNumber;

    /**
     * Passes the amount through fragment arguments rather than a field, because Android keeps
     * arguments when it recreates a fragment.
     */
    public static MyaseatPresenterOreFragment getInstance(String canPresenter){
        MyaseatPresenterOreFragment tempFragment=new MyaseatPresenterOreFragment();
        Bundle bundle=new Bundle();
        bundle.putString("canPresenter",canPresenter);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be built through getInstance so that the arguments bundle exists.
        // Reading the bundle here fills canPresenter before onViewCreated reaches getData.
        canPresenter=getArguments().getString("canPresenter");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container passed in is not used.
        return inflater.inflate(R.layout.myaseat_fragment_presenter_ore_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar=view.findViewById(R.id.mNavbar);
        mPhone=view.findViewById(R.id.phone);
        mAsseatNumber=view.findViewById(R.id.asseat_number);
        mPassword=view.findViewById(R.id.password);
        mSubmitSure=view.findViewById(R.id.submit_sure);
        mCanPresentNumber=view.findViewById(R.id.can_present_number);
        mSubmitSure.setOnClickListener(this);
        // initView must run after every findViewById above, because it dereferences mMNavbar and,
        // through getData, mCanPresentNumber.
        initView();
    }

    private void initView() {
        mMNavbar.setMiddleTitle("贈送礦石");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();

            }
        });

        getData();
    }

    private void getData() {
        // Appends the raw argument string straight after the label prefix, so an argument of "12"
        // is shown as the prefix followed by 12.
        mCanPresentNumber.setText("可轉礦石"+canPresenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_sure:
                // Each field is trimmed, so input made only of spaces counts as empty. The checks
                // run phone, then amount, then password, and only the first empty field is
                // reported.
                final String tempPhone=mPhone.getText().toString().trim();
                String tempNumber=mAsseatNumber.getText().toString().trim();
                String tempPassword=mPassword.getText().toString().trim();
                if(TextUtils.isEmpty(tempPhone)){
                    ToastUtil.showToast("手機號不能為空");
                    return;
                }

                if(TextUtils.isEmpty(tempNumber)){
                    ToastUtil.showToast("轉贈礦石不能為空");
                    return;
                }
                if(TextUtils.isEmpty(tempPassword)){
                    ToastUtil.showToast("交易密碼不能為空");
                    return;
                }

                // The request is only built once all three trimmed values are non-empty.
                MyseatPresenterOreRequest myseatPresenterRequest=new MyseatPresenterOreRequest(tempPhone,tempNumber,tempPassword,"");
                UserManager.presenterOreAseat(myseatPresenterRequest, new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        ToastUtil.showToast("轉贈成功！");
                        // Subscribers filter RefreshListener events by tag with equals, so a
                        // listening screen must compare against this exact text. The wallet list
                        // fragments here listen only for a different tag.
                        EventBus.getDefault().post(new RefreshListener(true,"frem-MyaseatPresenterFragment"));
                        finishFragment();
                    }

                    @Override
                    public void fialed(String resCode, String message) {

                    }
                });

                break;
        }
    }
}
