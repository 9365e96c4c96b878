/* Stand-in for com.jude:rollviewpager (not served): one dot per page, the current one in the focus colour. */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPointHintView extends LinearLayout {
    private final int focusColor;
    private final int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    public void show(int count, int current) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot here is a plain square filled with its colour, while the library draws
            // round dots.
            dot.setBackgroundColor(i == current ? focusColor : normalColor);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            addView(dot, params);
        }
    }
}
