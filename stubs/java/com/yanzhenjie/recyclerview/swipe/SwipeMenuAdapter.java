/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x: wraps each item's content view with the right-side
 * menu its SwipeMenuCreator makes. Swiping the item left shows the menu, right hides it; a menu item's click
 * reports the item's adapter position.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    SwipeMenuCreator creator;
    OnSwipeMenuItemClickListener listener;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        SwipeMenu right = new SwipeMenu();
        if (creator != null) {
            // The left menu is discarded in this stub, so only right-side items appear; the
            // library also shows a left menu when an item is swiped right.
            creator.onCreateMenu(new SwipeMenu(), right, viewType);
        }
        if (right.items.isEmpty()) {
            return onCompatCreateViewHolder(content, viewType);
        }
        final SwipeMenuLayout layout = new SwipeMenuLayout(content);
        final VH holder = onCompatCreateViewHolder(layout, viewType);
        for (int i = 0; i < right.items.size(); i++) {
            SwipeMenuItem item = right.items.get(i);
            ImageView view = new ImageView(item.context);
            view.setImageResource(item.image);
            final int menuPosition = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(layout, holder.getAdapterPosition(), menuPosition, -1);
                    }
                }
            });
            layout.menu.addView(view, new LinearLayout.LayoutParams(item.width, item.height));
        }
        return holder;
    }

    static class SwipeMenuLayout extends LinearLayout implements Closeable {
        final LinearLayout menu;
        private float downX;

        SwipeMenuLayout(View content) {
            super(content.getContext());
            menu = new LinearLayout(getContext());
            menu.setVisibility(GONE);
            addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            addView(menu);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /** A sideways drag opens (left) or closes (right) the menu and is no tap on the item. */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE
                    && Math.abs(downX - event.getX()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                // The menu just appears or hides here, whereas the library slides it open with the
                // drag.
                menu.setVisibility(downX > event.getX() ? VISIBLE : GONE);
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            return super.dispatchTouchEvent(event);
        }

        @Override
        public void smoothCloseMenu() {
            menu.setVisibility(GONE);
        }
    }
}
