package com.ralvefen.glb.activities;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 文件描述：扫描二维码
 */
@EActivity(R.layout.activity_scan_qr)
public class ScanQRCodeActivity extends BaseActivity {

    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("扫描二维码");
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
    }
}
