/*
 * Topic inner page. getInstance stores the topic id in the fragment arguments, and onCreateView
 * inflates the layout. onViewCreated sets up the navbar and list, then requests the topic's groups
 * and hands them to the adapter. Tapping a product starts ProductDetailActivity_ with that
 * product's id as product_id.
 */
package com.ralvefen.glb.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.ProductDetailActivity_;
import com.ralvefen.glb.adapters.InsidePagesAdapter;
import com.ralvefen.glb.fragments.base.BaseFragment;
import com.ralvefen.glb.intefaces.AdapterListener;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.TopicGroupModel;
import com.ralvefen.glb.models.TopicGroupProductsModel;
import com.ralvefen.glb.view.widget.NavBarBack;

import java.util.List;

/**
 * 专题内页：专题的各个分组，每组一张图和它的商品，点商品进详情
 */
public class InsidePagesFragment extends BaseFragment {
    private InsidePagesAdapter adapter;

    /**
     * Use this factory instead of the constructor. It puts the id in the arguments, which the
     * framework keeps when the fragment is recreated, and onViewCreated reads it back under "id".
     */
    public static InsidePagesFragment getInstance(String id) {
        InsidePagesFragment fragment = new InsidePagesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inside_pages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NavBarBack navbar = (NavBarBack) view.findViewById(R.id.mNavbar);
        navbar.setMiddleTitle("专题");
        navbar.setLeftMenuIcon(R.drawable.back_black);
        navbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                finishFragment();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is kept in a field so the later success callback can reach it. The click
        // listener casts its object to TopicGroupProductsModel, so the adapter must report items
        // of that type.
        recyclerView.setAdapter(adapter = new InsidePagesAdapter(getActivity(), new AdapterListener() {
            @Override
            public void setItemClickListener(Object o, int position) {
                startActivity(new Intent(getActivity(), ProductDetailActivity_.class)
                        .putExtra("product_id", ((TopicGroupProductsModel) o).getProduct().getId()));
            }
        }));
        // On failure nothing happens, and the list keeps whatever the new adapter starts with.
        UserManager.getTopicGroups(getArguments().getString("id"), new ResponseResultListener<List<TopicGroupModel>>() {
            @Override
            public void success(List<TopicGroupModel> returnMsg) {
                adapter.setData(returnMsg);
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }
}
