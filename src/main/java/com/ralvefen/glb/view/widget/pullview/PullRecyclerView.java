/*
 * Wraps a RecyclerView in a frame and puts a wrapping adapter between it and the caller's adapter,
 * so an optional header view takes position 0 and shifts every caller position by one. onRefresh
 * fires on a release more than 60 dp below the press at the top; onLoadMore fires on such a
 * release upward at the bottom, or when a scroll toward the end reaches the last row. Load-more
 * needs hasMore, which finishLoad sets and each load clears, so finishLoad must follow every
 * refresh and load, including the first, for paging to go on.
 */
package com.ralvefen.glb.view.widget.pullview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvefen.glb.utils.Tool;

/**
 * 可下拉刷新、上拉加载更多的列表：顶部下拉调用 onRefresh，滑到底部（或在底部上拉）调用 onLoadMore，
 * 可加一个头部视图（列表第一行）
 */
public class PullRecyclerView extends FrameLayout {
    /**
     * A caller view type equal to Integer.MAX_VALUE would be created as the header.
     */
    private static final int TYPE_HEADER = Integer.MAX_VALUE;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private View headerView;
    private OnPullListener listener;
    private boolean loadMoreEnabled = true;
    /**
     * False until the first finishLoad(true), so no page is requested before the first one has
     * been reported.
     */
    private boolean hasMore;
    private float downY;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapper = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            // Example: with a header and 10 caller items the list has 11 rows; row 0 is the header
            // and row 3 shows caller item 2.
            return headerCount() + (adapter == null ? 0 : adapter.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            // Caller positions exist only while adapter is set, since getItemCount counts none
            // without it, so this and the binding below can call it unchecked.
            return position < headerCount() ? TYPE_HEADER : adapter.getItemViewType(position - headerCount());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != TYPE_HEADER) return adapter.onCreateViewHolder(parent, viewType);
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(headerView) {
            };
            // Kept out of the recycled pool, since the single header view can have only one parent
            // and cannot back two holders.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header rows need no binding; caller rows are bound at their position minus the
            // header count.
            if (position >= headerCount()) adapter.onBindViewHolder(holder, position - headerCount());
        }
    };

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(android.R.id.list);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is a scroll toward the end; canScrollVertically(1) false means the last
                // row is fully shown.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore();
            }
        });
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private void loadMore() {
        if (loadMoreEnabled && hasMore && listener != null) {
            // Cleared before the callback so further scroll events at the bottom do not request
            // the same page again; finishLoad sets it back.
            hasMore = false;
            listener.onLoadMore(recyclerView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            int distance = Tool.dip2px(getContext(), 60);
            // Unlike load-more, refresh is gated by neither hasMore nor loadMoreEnabled.
            if (dy > distance && !recyclerView.canScrollVertically(-1) && listener != null) {
                listener.onRefresh(recyclerView);
            } else if (dy < -distance && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }
        // The event still reaches the RecyclerView, so a pull also scrolls or flings the list as
        // usual.
        return super.dispatchTouchEvent(ev);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Ranged changes of the caller adapter are not shifted by the header count but widened to a
     * full notifyDataSetChanged on the wrapper. A new observer is registered on each call, and
     * none is removed.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
        // The RecyclerView only ever sees the wrapper, so positions it reports, such as
        // getAdapterPosition, include the header row.
        recyclerView.setAdapter(wrapper);
    }

    public void setHeaderView(View headerView) {
        // headerView must not be null; one without layout params gets RecyclerView params of full
        // width and wrapped height.
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        this.headerView = headerView;
        // Setting another header replaces the previous one in row 0.
        wrapper.notifyDataSetChanged();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    public void enableLoadMore(boolean enable) {
        // Disabling blocks both load-more paths but not refresh.
        loadMoreEnabled = enable;
    }

    /** 一次刷新/加载结束：hasMore 为 true 时还有下一页；刷新列表 */
    public void finishLoad(boolean hasMore) {
        // Also redraws the whole list, so the new page shows even if the caller has not notified
        // its own adapter.
        this.hasMore = hasMore;
        wrapper.notifyDataSetChanged();
    }

    public interface OnPullListener {
        void onRefresh(RecyclerView recyclerView);

        void onLoadMore(RecyclerView recyclerView);
    }
}
