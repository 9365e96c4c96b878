/*
 * A grid layout that fills three columns with image views built from a URL list. setIsShowAll
 * decides whether the nine-image cap applies, so call it before setUrlList.
 */
package com.ralvefen.glb.view.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.ralvefen.glb.utils.ImageLoader;
import com.ralvefen.glb.utils.Tool;

import java.util.List;

/** 九宫格图片：每行 3 张，未设置全部显示时最多 9 张 */
public class NineGridDealLayout extends GridLayout {
    private boolean showAll;

    public NineGridDealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urls) {
        // Old images are removed first, so each call replaces the grid rather than adding to it.
        removeAllViews();
        for (int i = 0; i < urls.size() && (showAll || i < 9); i++) {
            // Column weight 1 together with width 0 makes the three images in a row share its
            // width equally.
            LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            params.width = 0;
            params.height = Tool.dip2px(getContext(), 100);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, params);
            ImageLoader.loadImage(Tool.getPicUrl(urls.get(i), 0), image);
        }
    }
}
