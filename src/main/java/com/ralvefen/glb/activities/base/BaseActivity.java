/*
 * Gives the app's activities fragment-style helpers (getActivity, getView). Progress dialogs go
 * through DialogLoading, and fragments are shown through BaseFragment.showFragment with this
 * activity as host.
 */
package com.ralvefen.glb.activities.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.utils.DialogLoading;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends FragmentActivity {

    public FragmentActivity getActivity() {
        return this;
    }

    /** 页面根视图 */
    public View getView() {
        // android.R.id.content is the container that holds the layout set with setContentView.
        return findViewById(android.R.id.content);
    }

    public DialogLoading showProgress() {
        return DialogLoading.showDialog(this);
    }

    public void closeProgress() {
        DialogLoading.cancelDialog();
    }

    public void showFragment(Fragment fragment) {
        BaseFragment.showFragment(this, fragment);
    }
}
