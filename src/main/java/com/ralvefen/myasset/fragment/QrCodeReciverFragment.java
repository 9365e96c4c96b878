/*
 * Shows the signed-in user's receiving QR code. getData reads the stored mobile and user name from
 * SecurePreferences and wraps them in a MyassetQrcodeModel. It serializes that to JSON with Gson
 * and renders the JSON as a QR image, which is the same model type PaySettingFragment parses from
 * its argument. The payee name is shown under the code. The nav bar's right button saves a
 * screenshot of mBelowNav as a JPEG once the storage permission check passes.
 */
package com.ralvefen.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.models.MyassetQrcodeModel;
import com.ralvefen.glb.utils.FileUtils;
import com.ralvefen.glb.utils.QRCodeCreate;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.utils.ToastUtil;
import com.ralvefen.glb.utils.Utils;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.google.gson.Gson;

import java.io.File;

/**
 * 我的收款码
 */
public class QrCodeReciverFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private ImageView mQrCodeImage;
    /**
     * Holds the JSON last encoded into the QR image. It stays empty until getData runs from
     * initView.
     */
    private String qRCode = "";
    private TextView mName;
    private RelativeLayout mBelowNav;


    /**
     * The bundle is empty because everything shown is read from SecurePreferences rather than
     * passed in.
     */
    public static QrCodeReciverFragment getInstance() {
        QrCodeReciverFragment tempFragment = new QrCodeReciverFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode_reciver, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        mMNavbar.setBackground(R.color.color_red);
        mQrCodeImage = (ImageView) view.findViewById(R.id.qr_code_image);
        mName = (TextView) view.findViewById(R.id.name);
        mBelowNav = (RelativeLayout) view.findViewById(R.id.below_nav);
        initView();
    }

    private void initView() {
        mMNavbar.setMiddleTitle("我的收款碼");
        mMNavbar.setRightTxt("保存");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }

            @Override
            public void onRightMenuClick(View view) {
                super.onRightMenuClick(view);

                // Nothing is saved unless checkStoragePerms returns true. The file name carries
                // the current time in milliseconds, so each save makes a new file instead of
                // overwriting the last one.
                if (checkStoragePerms()) {
                    String filePath = FileUtils.getImgDir() + "/aseat_qr_" + System.currentTimeMillis() + ".jpg";
                    // Captures the mBelowNav view into filePath, so the saved image is that view
                    // rather than the full screen.
                    Utils.getScreenHot(mBelowNav, filePath);
                    ToastUtil.showToast("已保存至相册");
                }
            }
        });

        getData();
    }

    private void getData() {

        // Both lookups fall back to an empty string when nothing is stored. A model with empty
        // fields is still encoded and shown.
        String telePhone = SecurePreferences.getInstance().getString("USERMOBILE", "");
        String username = SecurePreferences.getInstance().getString("USERNAME", "");
        //将实体类转换为json字符串
        Gson gson = new Gson();
        MyassetQrcodeModel mMyassetQrcodeModel = new MyassetQrcodeModel(telePhone, username);
        qRCode = gson.toJson(mMyassetQrcodeModel).toString();
        setErweima(qRCode);
        mName.setText("收款人：" + username);
    }

    private void setErweima(String qcodeUil) {
        String qrPath = Constant.ERWEIMA + File.separator+ "/aseat_qr_" + System.currentTimeMillis() + ".jpg";
        // Encodes the JSON text directly as the QR content, with a side of 200 as passed to
        // QRCodeCreate.
        QRCodeCreate.builder(qcodeUil).codeSide(200).into(mQrCodeImage);
    }
}
