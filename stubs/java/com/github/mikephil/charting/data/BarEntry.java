/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. One bar.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
