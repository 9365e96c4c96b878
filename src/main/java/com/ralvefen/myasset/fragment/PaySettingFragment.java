/*
 * Lets the user send assets or ore to the payee described by a JSON MyassetQrcodeModel passed in
 * the fragment arguments. onAttach parses that JSON. The user picks one of the two kind labels
 * from a list, enters an amount and an optional remark, and taps confirm. Confirm opens a
 * MyassetPaySureWindow with this fragment as its listener, and the window calls back into pay_sure
 * with a password. pay_sure checks the fields and sends either an asset or an ore transfer through
 * UserManager, based on the kind text. On success it posts a RefreshListener event, dismisses the
 * window and closes the fragment.
 */
package com.ralvefen.myasset.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.RefreshListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.MyassetQrcodeModel;
import com.ralvefen.glb.networks.requests.MyseatPresenterOreRequest;
import com.ralvefen.glb.networks.requests.MyseatPresenterRequest;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.ralvefen.myasset.adapter.MyaseatPaySettingAdapter;
import com.ralvefen.myasset.widget.MyassetPaySureWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付设置
 */
public class PaySettingFragment extends BaseFragment implements MyassetPaySureWindow.OnPopwindownClickListener {
    private NavBarBack mMNavbar;
    private RelativeLayout mRr1;
    private TextView mSelectKind;
    private ImageView mSelectImage;
    private RecyclerView mSelectRecycle;
    private EditText mSelectNumber,mRemarkEt;
    private Button mSureButton;
    private List<String> mStringList = new ArrayList<>();
    private MyaseatPaySettingAdapter mMyaseatPaySettingAdapter;
    private MyassetPaySureWindow mMyassetPaySureWindow;
    private MyassetQrcodeModel mMyassetQrcodeModel;
    private String mMyassetQrcodeModelStr;


    /**
     * Stores the JSON under the "myassetQrcodeModelStr" key, which is the key onAttach reads back.
     * The fragment therefore has to be created through this method, or getArguments() has nothing
     * to read.
     */
    public static PaySettingFragment getInstance(String myassetQrcodeModelStr) {
        PaySettingFragment tempFragment = new PaySettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("myassetQrcodeModelStr", myassetQrcodeModelStr);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Parsing at attach time means the model is ready before any view exists. Both the confirm
        // button, which passes it to the popup, and pay_sure, which reads the payee mobile from
        // it, depend on this.
        this.mMyassetQrcodeModelStr = getArguments().getString("myassetQrcodeModelStr");
        //将json字符串转换为实体类
        Gson gson = new Gson();
        mMyassetQrcodeModel = gson.fromJson(mMyassetQrcodeModelStr, MyassetQrcodeModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mysseat_fragment_pay_setting, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mRr1 = (RelativeLayout) view.findViewById(R.id.rr1);
        mSelectKind = (TextView) view.findViewById(R.id.select_kind);
        mSelectImage = (ImageView) view.findViewById(R.id.select_image);
        mSelectRecycle = (RecyclerView) view.findViewById(R.id.select_recycle);
        mSelectNumber = (EditText) view.findViewById(R.id.select_number);
        mRemarkEt = (EditText)view.findViewById(R.id.remark_et);
        mSureButton = (Button) view.findViewById(R.id.sure_button);
        // Tapping the kind row only shows the list. The adapter callback in initView is what hides
        // it again once a kind is picked.
        mRr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectRecycle.setVisibility(View.VISIBLE);
            }
        });
        mSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the amount is checked here. The kind is passed as whatever text mSelectKind
                // currently shows, and pay_sure sends nothing if that text matches neither label.
                if (TextUtils.isEmpty(mSelectNumber.getText().toString().trim())) {
                    ToastUtil.showToast("請輸入數量");
                } else {
                    //隱藏輸入鍵盤
                    Tool.hideKeyboard(getActivity());

                    // A new popup is built on every confirm tap and kept in mMyassetPaySureWindow,
                    // so the success handlers in pay_sure dismiss the most recent one. Registering
                    // this fragment as its listener is what routes the entered password to
                    // pay_sure.
                    mMyassetPaySureWindow = new MyassetPaySureWindow(getActivity(), mMyassetQrcodeModel, mSelectKind.getText().toString().trim(), mSelectNumber.getText().toString().trim());
                    mMyassetPaySureWindow.setPopwindowClickLister(PaySettingFragment.this);
                    // Dims the activity to half opacity while the popup is up. The popup is then
                    // shown near the top, centred, with a vertical offset of 100 dp converted by
                    // Tool.dip2px.
                    mMyassetPaySureWindow.backgroundAlpha(getActivity(), 0.5f);
                    mMyassetPaySureWindow.showAtLocation(getView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Tool.dip2px(getActivity(), 100));
                }
            }
        });
        initView();
    }

    private void initView() {
        mMNavbar.setMiddleTitle("支付設置");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mSelectRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the same mStringList the fragment fills, so the position in the
        // callback indexes the labels shown. A tap copies the label into mSelectKind, hides the
        // list and resets the arrow icon.
        mSelectRecycle.setAdapter(mMyaseatPaySettingAdapter = new MyaseatPaySettingAdapter(getActivity(), mStringList, new AdapterListener() {
            @Override
            public void setItemClickListener(Object object, int position) {
                // Only the two known labels change mSelectKind. Any other entry would just close
                // the list and leave the previous choice in place.
                if (mStringList.get(position).equals("礦石")) {
                    mSelectKind.setText("礦石");

                } else if (mStringList.get(position).equals("資產")) {
                    mSelectKind.setText("資產");
                }
                mSelectRecycle.setVisibility(View.GONE);
                mSelectImage.setImageResource(R.drawable.myasset_down);
            }
        }));


        // Must run after the adapter is assigned above, because getData calls setData on
        // mMyaseatPaySettingAdapter.
        getData();
    }

    /**
     * Appends to mStringList rather than replacing it. It is called once from initView, and a
     * second call would list each label twice.
     */
    private void getData() {
        mStringList.add("礦石");
        mStringList.add("資產");
        mMyaseatPaySettingAdapter.setData(mStringList);
    }

    /**
     * Checks the payee mobile from the parsed model, then the amount, then the password. It stops
     * at the first empty one with its own toast. Only when all three are present does it pick a
     * request by the kind text.
     */
    @Override
    public void pay_sure(String password) {

        String kindTemp = mSelectKind.getText().toString().trim();
        String tempPhone = mMyassetQrcodeModel.getMobile();
        String tempNumber = mSelectNumber.getText().toString().trim();
        String tempPassword = password;


        if (TextUtils.isEmpty(tempPhone)) {
            ToastUtil.showToast("手機號不能為空");
        } else if (TextUtils.isEmpty(tempNumber)) {
            ToastUtil.showToast("轉贈資產不能為空");
        } else if (TextUtils.isEmpty(tempPassword)) {
            ToastUtil.showToast("交易密碼不能為空");
        } else if (kindTemp.equals("資產")) {
            MyseatPresenterRequest myseatPresenterRequest = new MyseatPresenterRequest(tempPhone, tempNumber, tempPassword, mRemarkEt.getText().toString().trim());
            UserManager.presenterAseat(myseatPresenterRequest, new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {

                    ToastUtil.showToast("轉贈資產成功！");
                    // Posts on EventBus's default bus with the flag true and the tag
                    // "frem-MyaseatPresenterFragment", so subscribers to RefreshListener learn
                    // that a transfer went through. The popup is dismissed before the fragment
                    // finishes.
                    EventBus.getDefault().post(new RefreshListener(true, "frem-MyaseatPresenterFragment"));
                    mMyassetPaySureWindow.dismiss();
                    //隱藏輸入鍵盤
                    Tool.hideKeyboard(getActivity());
                    finishFragment();

                }

                @Override
                public void fialed(String resCode, String message) {

                }
            });
        } else if (kindTemp.equals("礦石")) {
            UserManager.presenterOreAseat(new MyseatPresenterOreRequest(tempPhone, tempNumber, tempPassword,mRemarkEt.getText().toString().trim()), new ResponseResultListener<Boolean>() {
                @Override
                public void success(Boolean returnMsg) {

                    ToastUtil.showToast("轉贈礦石成功！");
                    // Posts the same tag as the asset branch, so listeners refresh the same way
                    // whichever kind was sent.
                    EventBus.getDefault().post(new RefreshListener(true, "frem-MyaseatPresenterFragment"));
                    mMyassetPaySureWindow.dismiss();
                    //隱藏輸入鍵盤
                    Tool.hideKeyboard(getActivity());
                    finishFragment();

                }

                @Override
                public void fialed(String resCode, String message) {

                }
            });
        }
    }

    /**
     * Hides the keyboard on destroy as well, so it does not stay open after the user leaves by the
     * back button.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //隱藏輸入鍵盤
        Tool.hideKeyboard(getActivity());
    }
}
