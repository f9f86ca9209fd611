/* Stand-in for the MPAndroidChart chart library, which no registry here serves: only what DiskInfo calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Five colours far enough apart that neighbouring slices stay distinct. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(230, 81, 0), Color.rgb(46, 125, 50), Color.rgb(21, 101, 192),
            Color.rgb(249, 168, 37), Color.rgb(106, 27, 154)
    };
}
