/* Stand-in for the MPAndroidChart chart library, which no registry here serves: only what DiskInfo calls. */
package com.github.mikephil.charting.components;

/** The chart's description; nothing draws it. */
public class Description {

    public void setEnabled(boolean enabled) {
    }
}
