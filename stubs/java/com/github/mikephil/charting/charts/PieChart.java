/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. Draws one slice per entry, its angle in proportion to its value, and tells the listener which slice is tapped.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<com.github.mikephil.charting.data.PieData> {
    private OnChartValueSelectedListener selectionListener;
    private Highlight[] highlighted;
    private final RectF circle = new RectF();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The replacement's pie does not turn, so this changes nothing. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Marks these entries as selected; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (Entry e : set.getEntries()) {
            total += e.getVal();
        }
        return total;
    }

    private boolean isHighlighted(int xIndex) {
        if (highlighted != null) {
            for (Highlight h : highlighted) {
                if (h.getXIndex() == xIndex) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float radius = Math.min(getWidth(), chartBottom()) / 2 - set.getSelectionShift();
        circle.set(getWidth() / 2f - radius, chartBottom() / 2 - radius, getWidth() / 2f + radius, chartBottom() / 2 + radius);
        float total = total(set);
        // Slices start at angle 0, the three o'clock side, and never turn; the library's pie
        // starts at 270 degrees by default, the top.
        float angle = 0;
        // textPaint is shared with the legend, so here legend labels take the value text size,
        // unlike the library, whose legend has its own text size.
        textPaint.setTextSize(mData.getValueTextSize() * getResources().getDisplayMetrics().density);
        List<Integer> colors = new ArrayList<>();
        List<Entry> entries = set.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = total > 0 ? 360f * e.getVal() / total : 0;
            paint.setColor(set.getColor(i));
            colors.add(set.getColor(i));
            RectF slice = new RectF(circle);
            if (isHighlighted(e.getXIndex())) {
                slice.inset(-set.getSelectionShift(), -set.getSelectionShift());
            }
            canvas.drawArc(slice, angle, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            String text = mData.getValueFormatter() != null
                    ? mData.getValueFormatter().getFormattedValue(e.getVal(), e, 0, null)
                    : String.valueOf(e.getVal());
            double middle = Math.toRadians(angle + sweep / 2);
            int textColor = textPaint.getColor();
            textPaint.setColor(mData.getValueTextColor());
            canvas.drawText(text, circle.centerX() + (float) Math.cos(middle) * radius * 0.6f,
                    circle.centerY() + (float) Math.sin(middle) * radius * 0.6f, textPaint);
            textPaint.setColor(textColor);
            angle += sweep;
        }
        drawLegend(canvas, mData.getXVals(), colors);
    }

    /** The entry under a tap, found by the angle of the tap around the centre; null outside the pie. */
    Entry entryAt(float x, float y) {
        float dx = x - circle.centerX(), dy = y - circle.centerY();
        if (mData == null || dx * dx + dy * dy > circle.width() * circle.width() / 4) {
            return null;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        PieDataSet set = mData.getDataSet();
        float total = total(set), start = 0;
        for (Entry e : set.getEntries()) {
            float sweep = total > 0 ? 360f * e.getVal() / total : 0;
            if (angle < start + sweep) {
                return e;
            }
            start += sweep;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || selectionListener == null) {
            return true;
        }
        Entry e = entryAt(event.getX(), event.getY());
        if (e == null) {
            highlightValues(null);
            selectionListener.onNothingSelected();
        } else {
            Highlight h = new Highlight(e.getXIndex());
            highlightValues(new Highlight[]{h});
            selectionListener.onValueSelected(e, 0, h);
        }
        return true;
    }
}
