/*
 * Feeds a rolling banner (a StaticPagerAdapter) with one ImageView page per HomeAdResponse. Each
 * page loads the ad's image and, when tapped, forwards the ad to the AdapterClickListener. The
 * type field picks how the picture is scaled.
 */
package com.ralvefen.glb.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralvefen.glb.intefaces.AdapterClickListener;
import com.ralvefen.glb.networks.responses.HomeAdResponse;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TestNormalAdapter extends StaticPagerAdapter {
    private List<HomeAdResponse> mList = new ArrayList<>();
    private Context mContext;
    /**
     * 1 stretches the picture to fill the page (FIT_XY); any other value crops it around the
     * center.
     */
    private int type = 1;
    private AdapterClickListener adapterClickListener;


    public TestNormalAdapter(FragmentActivity activity, AdapterClickListener adapterClickListener) {
        this.mContext = activity;
        this.adapterClickListener = adapterClickListener;

    }

    /**
     * Replaces the ads but keeps the current scale type.
     */
    public void setPicture(List<HomeAdResponse> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the ads and the scale type together, then rebuilds the pages.
     */
    public void setPicture(List<HomeAdResponse> list, int type) {
        mList = list;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, final int position) {
//获取屏幕方法：
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getWidth();
        // A new ImageView is made for each page, sized to fill the pager.
        ImageView view = new ImageView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (type==1){
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }else{
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The image path passes through Tool.getPicUrl before loading.
        ImageLoader.loadImageRadio(Tool.getPicUrl(mList.get(position).getImage_path(), 0), view,5);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片响应
                adapterClickListener.setOnViewClickListener(mList.get(position));
            }
        });
        // The returned view becomes the page; getCount equals the number of ads, so each position
        // maps to one list entry.
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
