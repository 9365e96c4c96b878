/*
 * Pages through the image paths in a PhotoViewBean passed as the PHOTO_BEAN extra, starting at the
 * bean's position. Each page is a new ImageView that instantiateItem creates and destroyItem
 * removes from the container. A page-change listener keeps the navbar title as current/total.
 */
package com.ralvefen.glb.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvefen.glb.R;
import com.ralvefen.glb.activities.base.BaseActivity;
import com.ralvefen.glb.constants.Constant;
import com.ralvefen.glb.models.PhotoViewBean;
import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;
import com.ralvefen.glb.view.widget.NavBarBack;

import java.util.List;

/**
 * 图片浏览：左右滑动查看 PhotoViewBean 中的图片，从其 position 开始，标题显示 “第几张/共几张”
 */
public class PhotoViewVpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // The bean must be present, because the paths and the starting position are both read from
        // it.
        PhotoViewBean bean = (PhotoViewBean) getIntent().getSerializableExtra(Constant.PHOTO_BEAN);
        final List<String> paths = bean.getPaths();
        final NavBarBack navBar = (NavBarBack) findViewById(R.id.mNavbar);
        navBar.setLeftMenuIcon(R.drawable.back_black);
        navBar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough to match a page to its view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                String path = paths.get(position);
                // A path starting with "/" is treated as local and loaded as it is. Any other path
                // is first turned into a URL by Tool.getPicUrl with 0 as its second argument.
                ImageLoader.loadImage(path.startsWith("/") ? path : Tool.getPicUrl(path, 0), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                navBar.setMiddleTitle((position + 1) + "/" + paths.size());
            }
        });
        // The title is set explicitly for the starting page instead of relying on the listener.
        // For example, position 2 with 5 paths shows "3/5".
        pager.setCurrentItem(bean.getPosition());
        navBar.setMiddleTitle((bean.getPosition() + 1) + "/" + paths.size());
    }
}
