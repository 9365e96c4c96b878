/*
 * Sets per-item offsets for a RecyclerView grid from the item's column, sharing the spacing out so
 * that each column loses the same width.
 */
package com.ralvefen.glb.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间距：spanCount 列，间距 spacing(px)，includeEdge 时四周也留间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public SpaceItemDecoration(int spacing) {
        // A single column without edge spacing: left and right become 0, and each item after the
        // first gets spacing on top.
        this(1, spacing, false);
    }

    public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            //正在移除的条目没有适配器位置，按它在布局中的位置算
            position = parent.getChildLayoutPosition(view);
        }
        // Deriving the column from the position assumes every item spans one column and rows fill
        // in order.
        int column = position % spanCount;
        if (includeEdge) {
            // Each item loses the same total width: 3 columns and 30 px give left/right of 30/10,
            // 20/20 and 10/30, which is 40 px for each.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            // 3 columns and 30 px give 0/20, 10/10 and 20/0, which is 20 px for each item, 30 px
            // between columns and nothing at the outer edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) outRect.top = spacing;
        }
    }
}
