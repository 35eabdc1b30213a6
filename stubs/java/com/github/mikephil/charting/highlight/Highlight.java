/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. A selected entry.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;

    public Highlight(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
