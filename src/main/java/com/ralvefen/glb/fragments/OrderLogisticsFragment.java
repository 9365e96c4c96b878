/*
 * Logistics page wired by AndroidAnnotations. The OrderDetailResponse arrives as the model
 * fragment argument, and its order number is shown at once. Its id, as text, is used to request
 * the trace list, which is shown through a new OrderLogListAdapter when it arrives.
 */
package com.ralvefen.glb.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.OrderLogListAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.networks.responses.OrderDetailResponse;
import com.ralvefen.glb.networks.responses.TracesResponse;
import com.ralvefen.glb.view.widget.NavBarBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.List;

/**
 * 查看物流：订单（参数 model）的物流轨迹
 */
@EFragment(R.layout.fragment_order_logistics)
public class OrderLogisticsFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.logistics_order_no)
    TextView orderNo;
    @ViewById(R.id.recycler_view)
    RecyclerView mRecycler;
    @FragmentArg("model")
    OrderDetailResponse model;

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("物流信息");
        mNavbar.setRightTxtIsVisible(false);
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                finishFragment();
            }
        });
        orderNo.setText("订单编号:" + model.getOrder_no());
        // The layout manager is set before the request, so the list is ready when the adapter
        // arrives. If the request fails, no adapter is set.
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // String.valueOf turns whatever getId returns into the text the request takes; for
        // example, 42 becomes "42".
        UserManager.getOrderTraces(String.valueOf(model.getId()), new ResponseResultListener<List<TracesResponse>>() {
            @Override
            public void success(List<TracesResponse> returnMsg) {
                mRecycler.setAdapter(new OrderLogListAdapter(getActivity(), returnMsg));
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }
}
