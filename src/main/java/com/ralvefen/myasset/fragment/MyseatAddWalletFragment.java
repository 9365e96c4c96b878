/*
 * A form fragment that either adds a wallet address or edits an existing one, chosen by the
 * typeFrom argument: 1 means add, and 2 means edit an entry passed in as Serializable. onAttach
 * registers with EventBus and reads the arguments. onViewCreated binds the views, then initView
 * sets the title and, in edit mode, prefills the fields. Tapping the exchange row opens
 * BourseLlistFragment, and a SelectBourseEven received later sets selectResult and the shown name.
 * Submit validates the fields, then sends aseatAddAdress. On success it posts the
 * "from-AddMeseatAddress" refresh that the wallet list fragments reload on, and closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.requests.MaseatAddAddressRequest;
import com.ralvefen.glb.networks.responses.BourseListRespond;
import com.ralvefen.glb.networks.responses.MyseatWalletRespond;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.event.SelectBourseEven;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyseatAddWalletFragment extends BaseFragment implements View.OnClickListener {


    private NavBarBack mMNavbar;
    private TextView mSelectNameTv;
    private EditText mSelectAddressEt;
    private EditText mRemarkEt;
    private Button mSubmitSure;
    private LinearLayout mSelectNameLl;
    /**
     * A value of 1 selects add mode and 2 selects edit mode. Any other value leaves the title
     * unset, and submit then validates but sends nothing.
     */
    private int mTypeFrom=0;
    /**
     * Only filled in edit mode; it supplies the prefill values and the id that is sent on save.
     */
    private MyseatWalletRespond mMyseatWalletRespond;

    /**
     * The chosen exchange: its text is shown in mSelectNameTv and its value is sent in the
     * request. It is set either by getData from the edited entry or by a SelectBourseEven.
     */
    private BourseListRespond selectResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myaseat_fragment_add_wallet_layout,null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The isRegistered guard stops EventBus from throwing on a second registration of the same
        // subscriber. onDetach unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getInt returns 0 when the key is missing, which matches neither mode.
        mTypeFrom=getArguments().getInt("typeFrom");
        if(mTypeFrom==2){
            mMyseatWalletRespond= (MyseatWalletRespond) getArguments().getSerializable("myseatWalletRespond");
        }
    }

    private void initView() {

        if(mTypeFrom==1){
            mMNavbar.setMiddleTitle("添加錢包地址");
        } else if(mTypeFrom==2){
            mMNavbar.setMiddleTitle("修改錢包地址");
            // Prefilling only happens in edit mode, and only after onViewCreated has bound the
            // views it writes to.
            getData();
        }
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();

            }
        });
    }

    private void getData() {

        mSelectNameTv.setText(mMyseatWalletRespond.getExchange_name());
        mSelectAddressEt.setText(mMyseatWalletRespond.getAddress());
        mRemarkEt.setText(mMyseatWalletRespond.getRemark());
        // Rebuilds a selection from the stored exchange name and value, so saving without picking
        // again still sends the original exchange.
        selectResult=new BourseListRespond();
        selectResult.setText(mMyseatWalletRespond.getExchange_name());
        selectResult.setValue(mMyseatWalletRespond.getExchange());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        mMNavbar = view.findViewById(R.id.mNavbar);
        mSelectNameTv = view.findViewById(R.id.select_name_tv);
        mSelectAddressEt = view.findViewById(R.id.select_address_et);
        mRemarkEt = view.findViewById(R.id.remark_et);
        mSubmitSure = view.findViewById(R.id.submit_sure);
        mSelectNameLl = view.findViewById(R.id.select_name_ll);
        mSubmitSure.setOnClickListener(this);
        mSelectNameLl.setOnClickListener(this);
        initView();
    }

    /**
     * The entry is stored only when typeFrom is 2; add mode passes null and nothing is put in the
     * bundle.
     */
    public static MyseatAddWalletFragment getInstance(int typeFrom,MyseatWalletRespond myseatWalletRespond){

       MyseatAddWalletFragment myseatAddWalletFragment=new MyseatAddWalletFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("typeFrom",typeFrom);
        if(typeFrom==2){
            bundle.putSerializable("myseatWalletRespond",myseatWalletRespond);
        }
        myseatAddWalletFragment.setArguments(bundle);
        return myseatAddWalletFragment;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_name_ll:
                showFragment(getActivity(), BourseLlistFragment.getInstance());
                break;
            case R.id.submit_sure:
                String tempName=mSelectNameTv.getText().toString().trim();
                String tempAddress=mSelectAddressEt.getText().toString().trim();
                String tempRemark=mRemarkEt.getText().toString().trim();

                // Checks run address, then name, then remark, and only the first empty field is
                // reported.
                if(TextUtils.isEmpty(tempAddress)){
                    ToastUtil.showToast("交易所地址不能為空");
                    return;
                }

                if(TextUtils.isEmpty(tempName)){
                    ToastUtil.showToast("交易所名字不能為空");
                    return;
                }

                if(TextUtils.isEmpty(tempRemark)){
                    ToastUtil.showToast("備註不能為空");
                    return;
                }

                if(mTypeFrom==1){

                    // Add mode sends id 0 to the same endpoint that edit mode uses with the
                    // existing id.
                    UserManager.aseatAddAdress(new MaseatAddAddressRequest(0,selectResult.getValue(),tempAddress,tempRemark), new ResponseResultListener<Boolean>() {
                        @Override
                        public void success(Boolean returnMsg) {
                            ToastUtil.showToast("保存成功");
                            // This exact tag is what MyseatWalletFragment and
                            // MyseatWalletPlusFragment compare with equals before they reload.
                            EventBus.getDefault().post(new RefreshListener(true,"from-AddMeseatAddress"));
                            finishFragment();

                        }

                        @Override
                        public void fialed(String resCode, String message) {

                        }
                    });

                }else if(mTypeFrom==2){

                    // Edit mode reuses the entry's own id, so the server updates that record
                    // instead of creating a new one.
                    UserManager.aseatAddAdress(new MaseatAddAddressRequest(mMyseatWalletRespond.getId(),selectResult.getValue(),tempAddress,tempRemark), new ResponseResultListener<Boolean>() {
                        @Override
                        public void success(Boolean returnMsg) {
                            ToastUtil.showToast("修改成功");
                            EventBus.getDefault().post(new RefreshListener(true,"from-AddMeseatAddress"));
                            finishFragment();

                        }

                        @Override
                        public void fialed(String resCode, String message) {

                        }
                    });
                }

                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach, so events stop once the fragment is detached.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the text view can be updated here. Replacing selectResult
     * means the next submit sends the newly chosen exchange value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectBourseEven event) {
        selectResult=event.getBourseListRespond();
        mSelectNameTv.setText(event.getBourseListRespond().getText());
    }
}
