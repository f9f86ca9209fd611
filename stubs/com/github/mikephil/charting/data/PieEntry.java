/* Stand-in for the MPAndroidChart chart library, which no registry here serves: only what DiskInfo calls. */
package com.github.mikephil.charting.data;

/** One slice; its label is not drawn by the stand-in. */
public class PieEntry {

    private final float value;

    public PieEntry(float value, String label) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
