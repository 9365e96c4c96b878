/*
 * A ScrollView that, after its normal scroll handling, reports the new vertical offset to a single
 * listener each time the scroll position changes.
 */
package com.ralvefen.glb.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时把纵向位置告诉监听者的 ScrollView
 */
public class MyscrollerView extends ScrollView {
    private ScrollerListeners listener;

    public MyscrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollerListener(ScrollerListeners listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scrolling works as usual and nothing is reported; only t, the new
        // top offset, is passed on.
        if (listener != null) {
            listener.scroller(t);
        }
    }

    public interface ScrollerListeners {
        void scroller(int scrollY);
    }
}
