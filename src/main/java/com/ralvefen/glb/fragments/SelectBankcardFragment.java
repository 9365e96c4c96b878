/*
 * Card picker wired by AndroidAnnotations. After the views are injected, it fetches the user's
 * verification record and, if that record has an account number, shows one row with the bank name
 * and the number. Tapping the row posts the account number as a String on the default EventBus and
 * closes the fragment. mNavbar and list are package-visible, and the subclass in this package sets
 * mNavbar's title.
 */
package com.ralvefen.glb.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.VerifyRequestBody;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * 选择付款银行卡：实名认证的银行卡，选中后把卡号发给快捷支付页
 */
@EFragment(R.layout.fragment_title_list)
public class SelectBankcardFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.list)
    ListView list;

    @AfterViews
    void initView() {
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setMiddleTitle("选择银行卡");
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finishFragment();
            }
        });
        UserManager.getVerified(new ResponseResultListener<VerifyRequestBody>() {
            @Override
            public void success(VerifyRequestBody card) {
                // An empty or null account number means there is no card: a toast asks the user to
                // verify their identity, and the list keeps no adapter.
                if (TextUtils.isEmpty(card.getAccount_no())) {
                    ToastUtil.showToast("暂无银行卡，请先实名认证");
                    return;
                }
                // singletonList gives exactly one row, so any tap posts the same account number.
                list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                        Collections.singletonList(card.getBank_name() + " " + card.getAccount_no())));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        EventBus.getDefault().post(card.getAccount_no());
                        finishFragment();
                    }
                });
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }
}
