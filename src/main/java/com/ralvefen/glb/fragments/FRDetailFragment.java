/*
 * Shows one profit-share detail record that arrives as a JSON string. getInstance stores the
 * string in the fragment arguments, and onAttach parses it with Gson into a QRDetailModel.
 * onViewCreated then binds the views and calls initView, which fills the header texts and gives
 * the model's order items to a RecyclerView adapter. Attachment comes before view creation, so the
 * model is already parsed when initView reads it, and a missing model leaves an empty list and the
 * layout's default texts.
 */
package com.ralvefen.glb.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.adapters.FRDetailFragmentAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.models.QRDetailModel;
import com.ralvefen.glb.models.QROrderItemsModel;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FRDetailFragment extends BaseFragment {
    private NavBarBack mNavBarBack;
    private TextView mPayAmountText;
    private TextView mOrderTimeText;
    private TextView mOrderNoText;
    private TextView mBuyerNameText;
    private RecyclerView mFrDetailRecycle;
    private FRDetailFragmentAdapter mFRDetailFragmentAdapter;
    /**
     * Owned by this fragment; initView appends the parsed order items here before giving the list
     * to the adapter.
     */
    private List<QROrderItemsModel> mQROrderItemsModelList=new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The key must match the one written in getInstance; Gson returns null for a null JSON
        // string, and initView handles a null model.
        String detailJson=getArguments().getString("detail");
        Gson gson=new Gson();
        mQRDetailModel=gson.fromJson(detailJson,QRDetailModel.class);
    }
    private QRDetailModel mQRDetailModel;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fr_detail_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNavBarBack = (NavBarBack) view.findViewById(R.id.mNavbar);
        mPayAmountText = (TextView) view.findViewById(R.id.textView99);
        mOrderTimeText = (TextView) view.findViewById(R.id.textView102);
        mOrderNoText = (TextView) view.findViewById(R.id.textView104);
        mBuyerNameText = (TextView) view.findViewById(R.id.textView106);
        mFrDetailRecycle = (RecyclerView) view.findViewById(R.id.fr_detail_recycle);
        // Must run after every findViewById above, since initView uses all these fields.
        initView();

    }

    /**
     * The detail argument is expected to be QRDetailModel serialized as JSON.
     */
    public static FRDetailFragment getInstance(String detail) {
        FRDetailFragment frDetailFragment = new FRDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("detail", detail);
        frDetailFragment.setArguments(bundle);
        return frDetailFragment;
    }

    void initView() {
        mNavBarBack.setMiddleTitle("分润详情");
        mNavBarBack.setLeftMenuIcon(R.drawable.back_black);
        mNavBarBack.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        mFrDetailRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without a model the adapter is still attached, just with an empty list.
        if (mQRDetailModel!=null){
            mQROrderItemsModelList.addAll(mQRDetailModel.getOrder_items());
        }
        mFRDetailFragmentAdapter=new FRDetailFragmentAdapter(getActivity(),mQROrderItemsModelList);
        mFrDetailRecycle.setAdapter(mFRDetailFragmentAdapter);
        // Header texts keep their layout defaults when no model was parsed.
        if (mQRDetailModel==null){
            return;
        }
        // The amount is turned into a string by concatenation, formatted by Tool.formatPrice and
        // prefixed with the yuan sign.
        mPayAmountText.setText("¥"+ Tool.formatPrice(""+mQRDetailModel.getPay_amount()));
        mOrderTimeText.setText(mQRDetailModel.getOrder_time());
        mOrderNoText.setText(mQRDetailModel.getOrder_no());
        mBuyerNameText.setText(mQRDetailModel.getBuyer_name());
    }
}
