/*
 * Hosts a vertical container whose only direct child is the view built by createRefreshableView,
 * and sends any child added later into that view. Touches are watched but never consumed. A
 * release more than 60 dp from the press starts a refresh through the listener, if the inner view
 * cannot scroll further toward the pulled edge and the mode allows that edge. The refresh stays in
 * progress, blocking new ones, until onRefreshComplete is called, and getCurrentMode tells the
 * listener which edge was pulled.
 */
package com.ralvefen.glb.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvefen.glb.utils.Tool;

/**
 * 下拉刷新/上拉加载的容器：布局里的子视图放进可刷新视图；在顶部下拉（PULL_FROM_START）或在底部上拉
 * （PULL_FROM_END）松手时回调 onRefresh，直到 onRefreshComplete 前不再回调
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        // super.addView is needed because this class's addView forwards to the refreshable view,
        // so the override would try to add the view into itself.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * Children, including those inflated from XML, go into the refreshable view via a cast to
     * ViewGroup, so a subclass whose view is not a ViewGroup cannot take children.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && listener != null) {
            float dy = ev.getY() - downY;
            int distance = Tool.dip2px(getContext(), 60);
            // BOTH passes both mode checks. Example: if distance is 180 px, a release 200 px below
            // the press with the inner view at its top refreshes from the start.
            if (dy > distance && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
                refresh(Mode.PULL_FROM_START);
            } else if (dy < -distance && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
                refresh(Mode.PULL_FROM_END);
            }
        }
        // The event still reaches the children, so the inner view scrolls and takes clicks as
        // usual during a pull.
        return super.dispatchTouchEvent(ev);
    }

    private void refresh(Mode from) {
        // refreshing stays true until onRefreshComplete, so later releases are ignored even while
        // the listener's work runs asynchronously.
        refreshing = true;
        currentMode = from;
        listener.onRefresh(this);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Null until the first refresh; afterwards the edge of the latest one.
     */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
