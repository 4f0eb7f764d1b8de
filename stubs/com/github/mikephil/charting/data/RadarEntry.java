// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves; written from its callers.
package com.github.mikephil.charting.data;

/** One point of a radar chart. */
public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(value);
    }
}
