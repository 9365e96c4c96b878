/*
 * Shows one item of a list at a time as text and, once start is called, moves to the next item
 * every timer milliseconds, wrapping after the last. The shown index is shared by the rotation and
 * the click callback. The rotation stops when the view leaves its window.
 */
package com.ralvefen.glb.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮流向上滚动显示一组数据的文字，每隔 timer 毫秒换下一条
 */
public abstract class BaseAutoScrollUpTextView<T> extends TextView {
    private ArrayList<T> data = new ArrayList<>();
    private long timer;
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Reposts itself after each step, and timer is read at every post, so a later setTimer
            // applies from the next step.
            show(current + 1);
            postDelayed(this, timer);
        }
    };

    public BaseAutoScrollUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 一条数据显示的文字 */
    protected abstract String getTextContent(T item);

    public void setData(ArrayList<T> data) {
        this.data = data;
        show(0);
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public void start() {
        // Removing first keeps repeated start calls from running two rotations at once.
        removeCallbacks(next);
        postDelayed(next, timer);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(current);
            }
        });
    }

    private void show(int position) {
        if (!data.isEmpty()) {
            // Modulo wraps past the end: with three items, current + 1 = 3 shows item 0. An empty
            // list keeps the old text and index.
            current = position % data.size();
            setText(getTextContent(data.get(current)));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
