/*
 * Applies the app's primary colour to a line chart and hands it a list of entries to plot, through
 * static helpers that keep no state.
 */
package com.ralvefen.myasset.Tool;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.ralvefen.glb.R;

import java.util.List;

/**
 * 礦機產量折線圖
 */
public class ChatUtil {

    public static void initChart(LineChart chart) {
        chart.setColor(chart.getResources().getColor(R.color.colorPrimary));
    }

    public static void setChartData(LineChart chart, List<Entry> values) {
        chart.setData(values);
    }
}
