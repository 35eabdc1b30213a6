/*
 * Part of a small replacement for MPAndroidChart (not served by the registries here): only what
 * the app calls. The area the chart draws in; the replacement passes none to formatters.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
