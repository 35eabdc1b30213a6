/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. Where the legend goes and how its entries are spaced.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    private float xEntrySpace = 10f;

    /** The replacement always draws the legend below the chart, its one position. */
    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    /** The replacement draws the legend in one row. */
    public void setYEntrySpace(float space) {
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
