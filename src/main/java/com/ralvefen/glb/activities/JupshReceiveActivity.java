/*
 * Shows a profit-share order detail that arrives as a JSON string in the "detail" extra, and saves
 * each one in preferences so that opening the screen without the extra shows the last saved
 * detail. The string goes to FRDetailFragment, which is added over the activity content only when
 * no fragment is already there.
 */
package com.ralvefen.glb.activities;

import android.view.View;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.fragments.FRDetailFragment;
import com.ralvefen.glb.utils.SecurePreferences;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 推送消息：推送带来的分润订单（QRDetailModel 的 JSON，extra "detail"）在分润详情里显示，并记下最后一条；
 * 不带消息打开时显示记下的那条
 */
@EActivity(R.layout.activity_jupsh_receive)
public class JupshReceiveActivity extends BaseActivity {
    /**
     * Preferences key for the most recent detail string; each new pushed detail overwrites it.
     */
    private static final String LAST = "JPUSH_DETAIL";
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("消息");
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finish();
            }
        });
        String detail = getIntent().getStringExtra("detail");
        // When the extra is missing and nothing was ever saved, detail stays null, no fragment is
        // added and only the navigation bar shows.
        if (detail != null) {
            SecurePreferences.getInstance().edit().putString(LAST, detail).commit();
        } else {
            detail = SecurePreferences.getInstance().getString(LAST, null);
        }
        //重建时（如旋转屏幕）恢复的分润详情还在，不再加一个
        if (detail != null && getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, FRDetailFragment.getInstance(detail)).commit();
        }
    }
}
