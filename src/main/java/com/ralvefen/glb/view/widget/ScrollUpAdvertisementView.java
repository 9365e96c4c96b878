/*
 * Feeds announcement items to the rotating text view, showing each item's title; clicks report the
 * item's index in the list given to setData.
 */
package com.ralvefen.glb.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvefen.glb.models.BulletinMode;

/**
 * 首页头条：滚动显示公告标题
 */
public class ScrollUpAdvertisementView extends BaseAutoScrollUpTextView<BulletinMode> {
    public ScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getTextContent(BulletinMode item) {
        return item.getTitle();
    }
}
