package com.ralvefen.glb.fragments.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.glb.utils.DialogLoading;

/**
 * Fragment 基类：叠加在 Activity 内容之上显示，返回时出栈
 */
public abstract class BaseFragment extends Fragment {

    public static void showFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
    }

    /** 关闭当前页面：有回退栈时出栈，否则结束所在 Activity */
    public void finishFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public DialogLoading showProgress() {
        return DialogLoading.showDialog(getActivity());
    }

    public DialogLoading showProgress(ViewGroup parent) {
        return showProgress();
    }

    public void closeProgress() {
        DialogLoading.cancelDialog();
    }
}
