/*
 * Branch picker wired by AndroidAnnotations. After the views are injected, it requests branches
 * for the bankcode, provinceid and cityid arguments and lists their names. A tap posts the chosen
 * BranchbrankModel on the default EventBus and then closes the fragment. Only a subscriber for
 * that type receives the choice.
 */
package com.ralvefen.glb.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.BranchbrankModel;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户支行：银行（参数 bankcode）在开户省市（provinceid、cityid）的支行，选中后发出 BranchbrankModel
 */
@EFragment(R.layout.fragment_title_list)
public class KHZHFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.list)
    ListView list;

    @AfterViews
    void initView() {
        mNavbar.setLeftMenuIcon(R.drawable.back_black);
        mNavbar.setMiddleTitle("选择开户支行");
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finishFragment();
            }
        });
        // The arguments Bundle must be set; a missing key reaches the request as null.
        Bundle args = getArguments();
        UserManager.getBranchBank(args.getString("bankcode"), args.getString("provinceid"), args.getString("cityid"), new ResponseResultListener<List<BranchbrankModel>>() {
            @Override
            public void success(List<BranchbrankModel> branches) {
                // Names are added in list order, so a row's position points to the same branch in
                // branches. For example, tapping row 2 posts branches.get(2).
                List<String> names = new ArrayList<>();
                for (BranchbrankModel branch : branches) {
                    names.add(branch.getBranch_name());
                }
                list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The whole model is posted instead of just the name, so the receiver gets
                        // every field of the chosen branch.
                        EventBus.getDefault().post(branches.get(position));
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
