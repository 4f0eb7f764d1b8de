// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves; written from its callers.
package com.github.mikephil.charting.data;

/** A chart value; callers read it back with {@link #getY()}. */
public class Entry {

    private float y;

    public Entry() {
    }

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
