/* Stand-in for MPAndroidChart's LineChart (a renderer, not served here): a plain view that keeps its entries and draws them as a line. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Entry> entries = new ArrayList<>();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * setData here takes a plain entry list and copies it; MPAndroidChart's LineChart takes a
     * LineData object holding data sets instead.
     */
    public void setData(List<Entry> entries) {
        this.entries = new ArrayList<>(entries);
        invalidate();
    }

    public List<Entry> getData() {
        return entries;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxX = 1, maxY = 1;
        for (Entry entry : entries) {
            maxX = Math.max(maxX, entry.getX());
            maxY = Math.max(maxY, entry.getY());
        }
        for (int i = 1; i < entries.size(); i++) {
            Entry a = entries.get(i - 1), b = entries.get(i);
            canvas.drawLine(a.getX() / maxX * getWidth(), getHeight() - a.getY() / maxY * getHeight(),
                    b.getX() / maxX * getWidth(), getHeight() - b.getY() / maxY * getHeight(), paint);
        }
    }
}
