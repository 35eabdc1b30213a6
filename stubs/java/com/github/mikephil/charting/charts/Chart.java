/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. The base of the charts: data, description and legend; with no data it draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected String description = "";
    protected final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(24f);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Draws the chart at once: the replacement has no animation. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** The height left for the chart above the legend. */
    protected float chartBottom() {
        return getHeight() - 2 * textPaint.getTextSize();
    }

    /** One coloured square and label per legend entry, in a row below the chart. */
    protected void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        float size = textPaint.getTextSize();
        float x = 0, y = getHeight() - size / 2;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, y - size, x + size, y, paint);
            x += size + legend.getXEntrySpace();
            canvas.drawText(labels.get(i), x, y, textPaint);
            x += textPaint.measureText(labels.get(i)) + 2 * legend.getXEntrySpace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            return;
        }
        drawData(canvas);
        if (description.length() > 0) {
            canvas.drawText(description, getWidth() - textPaint.measureText(description), chartBottom(), textPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);
}
