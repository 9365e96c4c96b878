/*
 * Shows a screen whose navigation bar has a black back icon, a black title and no right-hand text,
 * and whose back tap closes the fragment.
 */
package com.ralvefen.glb.fragments;

import android.view.View;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_billdetail)
public class BillDetailFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;

    @AfterViews
    void initView() {
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setMiddleTitle("收款详情");
        mNavbar.setMiddleTitleColor(R.color.black);
        // Only the left menu is handled; the right text is hidden above, so there is no right-hand
        // action.
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }


        });
    }


}
