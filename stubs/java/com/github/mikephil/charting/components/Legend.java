/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. Where the legend goes and how its entries are spaced.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    private float xEntrySpace = 6f;
    private float yEntrySpace;

    /** The replacement always draws the legend below the chart, its one position. */
    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
