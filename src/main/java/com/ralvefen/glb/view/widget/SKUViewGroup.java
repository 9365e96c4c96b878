/*
 * Lays children out left to right and starts a new row when the next child would pass the right
 * padding. onMeasure and onLayout both run the same walk, place: it measures children on the
 * measure pass and positions them on the layout pass, so both passes break rows in the same
 * places. Children need margin layout params, and the generateLayoutParams overrides provide them.
 */
package com.ralvefen.glb.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签流式布局：子视图从左到右排，一行放不下时换行
 */
public class SKUViewGroup extends ViewGroup {
    public SKUViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width comes straight from the spec, so the group fills whatever width it is offered;
        // height comes from the flow walk.
        int height = place(width, false);
        // resolveSize keeps the content height unless the parent's spec fixes it with EXACTLY or
        // caps it with AT_MOST.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Reuses the sizes measured in onMeasure, so the same rows come out as long as r - l
        // equals the measured width.
        place(r - l, true);
    }

    /** 依次摆放子视图（layout 为 false 时只量），返回总高度 */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and never start a new row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!layout) {
                // Each child may be at most the group's width and any height; the layout pass
                // reuses this measured size.
                measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            }
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Wraps only when the row already holds something, so a child wider than the row sits
            // alone on its own row. Width 300, no padding, children 120 wide: the third starts at
            // x 240, 240 + 120 > 300, so it moves to x 0 on the next row.
            if (x + w > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            // Row height is the tallest child in the row, vertical margins included.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // Adds the last row and the bottom padding; with no visible children the result is just
        // the vertical padding.
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
