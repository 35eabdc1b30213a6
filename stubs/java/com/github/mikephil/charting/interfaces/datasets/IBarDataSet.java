/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. A data set of bars.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();

    String getLabel();

    int getColor(int index);
}
