// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves; written from its callers.
package com.github.mikephil.charting.data;

/** One slice of a pie chart. */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(value);
    }
}
