/*
 * Banner adapter for a roll pager. setPicture swaps in a topic list and refreshes the pager.
 * getView builds one full-size, stretched ImageView per topic and loads its show_images picture. A
 * tap on a page passes that page's topic to the listener's setOnViewClickListener.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.ralvefen.glb.intefaces.AdapterClickListener;
import com.ralvefen.glb.networks.responses.TopicListRespond;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播：一页一个专题的图片，点击交给 setOnViewClickListener
 */
public class TestNormalAdapter1 extends StaticPagerAdapter {
    private List<TopicListRespond> mList = new ArrayList<>();
    private Context mContext;
    private AdapterClickListener adapterClickListener;

    public TestNormalAdapter1(FragmentActivity activity, AdapterClickListener adapterClickListener) {
        this.mContext = activity;
        this.adapterClickListener = adapterClickListener;
    }

    public void setPicture(List<TopicListRespond> list) {
        // Keeps the caller's list reference as given, and getCount reads its size from then on.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        ImageView view = new ImageView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // show_images is turned into a URL by Tool.getPicUrl with 0 before loading; 5 is passed as
        // loadImageRadio's third argument.
        ImageLoader.loadImageRadio(Tool.getPicUrl(mList.get(position).getShow_images(), 0), view, 5);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the page is built, so a click reports the item at that
                // index in whatever list is held at click time.
                adapterClickListener.setOnViewClickListener(mList.get(position));
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
