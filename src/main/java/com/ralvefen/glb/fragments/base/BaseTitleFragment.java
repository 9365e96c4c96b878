/*
 * Inflates a subclass's layout from getLayoutRes and sets up its mNavbar from getPageTitle,
 * setLeftDrawable and getRightTile, then runs initData followed by initView, all inside
 * onCreateView. Tapping the left icon calls finishFragment.
 */
package com.ralvefen.glb.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.glb.R;
import com.ralvefen.glb.view.widget.NavBarBack;

/**
 * 带标题栏的页面：布局里的 mNavbar 显示页面标题、左侧图标（0 为无）和右侧文字，左侧图标关闭页面
 */
public abstract class BaseTitleFragment extends BaseFragment implements View.OnClickListener {
    protected NavBarBack mNavbar;
    private View mLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayout = inflater.inflate(getLayoutRes(), container, false);
        mNavbar = (NavBarBack) mLayout.findViewById(R.id.mNavbar);
        mNavbar.setMiddleTitle(getString(getPageTitle()));
        mNavbar.setLeftMenuIcon(setLeftDrawable());
        // A left drawable of 0 means no icon, and it also disables the left menu.
        mNavbar.setLeftMenuEnabled(setLeftDrawable() != 0);
        mNavbar.setRightTxt(getRightTile());
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finishFragment();
            }
        });
        initData();
        initView();
        return mLayout;
    }

    protected View getLayout() {
        return mLayout;
    }

    protected void setMiddleTitle(String title) {
        mNavbar.setMiddleTitle(title);
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getPageTitle();

    public String getRightTile() {
        return "";
    }

    public abstract int setLeftDrawable();
}
