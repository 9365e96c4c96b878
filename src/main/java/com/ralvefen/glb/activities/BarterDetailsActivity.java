/*
 * Shows one barter item identified by the mProductID intent extra. It starts two requests with
 * that id: one fills the name, points price, description and image list, and the other fills the
 * comment list. Each callback sets the adapter on its own RecyclerView, so the two lists fill
 * independently. Both failure callbacks do nothing, so a failed request leaves its part of the
 * page blank.
 */
package com.ralvefen.glb.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.adapters.BarterDetailsAdapter;
import com.ralvefen.glb.adapters.BarterImageListAdapter;
import com.ralvefen.glb.intefaces.ResponseResultListener;
import com.ralvefen.glb.managers.UserManager;
import com.ralvefen.glb.models.CommentModel;
import com.ralvefen.glb.networks.PosetSubscriber;
import com.ralvefen.glb.networks.responses.GoodsInfoResponse;
import com.ralvefen.glb.view.widget.NavBarBack;

import java.util.List;

/**
 * 易物商品详情（extra mProductID）：名称、所需积分、描述、图片（点开大图）和留言
 */
public class BarterDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barter_details);
        NavBarBack navbar = (NavBarBack) findViewById(R.id.mNavbar);
        navbar.setMiddleTitle("易物详情");
        navbar.setLeftMenuIcon(R.drawable.back_black);
        navbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finish();
            }
        });
        // Declared final so the anonymous callbacks below can set adapters on these lists once
        // data arrives.
        final RecyclerView images = (RecyclerView) findViewById(R.id.image_list);
        images.setLayoutManager(new LinearLayoutManager(this));
        final RecyclerView comments = (RecyclerView) findViewById(R.id.comment_list);
        comments.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra gives null here, and that null is passed unchanged to both requests.
        String id = getIntent().getStringExtra("mProductID");
        UserManager.getGoodsInfo(id, new PosetSubscriber<GoodsInfoResponse>().getSubscriber(new ResponseResultListener<GoodsInfoResponse>() {
            // The price keeps only the text before its first dot, so "120.00" is shown as
            // "120思亮积分". A price with no dot is shown whole.
            @Override
            public void success(GoodsInfoResponse info) {
                ((TextView) findViewById(R.id.name)).setText(info.getName());
                ((TextView) findViewById(R.id.integral)).setText(info.getPrice().split("\\.")[0] + "思亮积分");
                ((TextView) findViewById(R.id.describe)).setText(info.getShort_description());
                images.setAdapter(new BarterImageListAdapter(BarterDetailsActivity.this, info.getImage_path()));
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        }));
        // The comments use a plain listener instead of the PosetSubscriber wrapper used above. An
        // empty list gives an adapter with no rows.
        UserManager.getGoodsComments(id, new ResponseResultListener<List<CommentModel>>() {
            @Override
            public void success(List<CommentModel> returnMsg) {
                comments.setAdapter(new BarterDetailsAdapter(BarterDetailsActivity.this, returnMsg));
            }

            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }
}
