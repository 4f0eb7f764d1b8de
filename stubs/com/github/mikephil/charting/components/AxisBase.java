// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves; written from its callers.
package com.github.mikephil.charting.components;

/** Chart axis; callers only pass it through to value formatters. */
public abstract class AxisBase {
}
