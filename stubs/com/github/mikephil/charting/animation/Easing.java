/* Stand-in for the MPAndroidChart chart library, which no registry here serves: only what DiskInfo calls. */
package com.github.mikephil.charting.animation;

/** The easing of a chart's animation; the stand-in does not animate. */
public enum Easing {
    EaseInBounce
}
