/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. Draws the bars of each x label side by side, one colour per data set, scaled to the largest value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {
    private int maxVisibleValueCount = Integer.MAX_VALUE;
    private float visibleXRangeMaximum = Float.MAX_VALUE;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values are written above the bars only while there are no more bars than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** At most this many x labels share the width. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<IBarDataSet> sets = mData.getDataSets();
        int groups = Math.max(1, mData.getXVals().size());
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                groups = Math.max(groups, e.getXIndex() + 1);
            }
        }
        float max = 0;
        int count = 0;
        for (IBarDataSet set : sets) {
            for (BarEntry e : set.getEntries()) {
                max = Math.max(max, e.getVal());
                count++;
            }
        }
        float bottom = chartBottom() - textPaint.getTextSize();
        float top = textPaint.getTextSize();
        float groupWidth = getWidth() / Math.min(groups, visibleXRangeMaximum);
        float barWidth = groupWidth * 0.8f / Math.max(1, sets.size());
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
            for (BarEntry e : set.getEntries()) {
                float left = e.getXIndex() * groupWidth + groupWidth * 0.1f + s * barWidth;
                float height = max > 0 ? (bottom - top) * e.getVal() / max : 0;
                paint.setColor(set.getColor(e.getXIndex()));
                canvas.drawRect(left, bottom - height, left + barWidth, bottom, paint);
                if (count <= maxVisibleValueCount) {
                    canvas.drawText(String.valueOf(e.getVal()), left, bottom - height - 4, textPaint);
                }
            }
        }
        for (int i = 0; i < mData.getXVals().size(); i++) {
            canvas.drawText(mData.getXVals().get(i), i * groupWidth + groupWidth * 0.1f, bottom + textPaint.getTextSize(), textPaint);
        }
        drawLegend(canvas, labels, colors);
    }
}
