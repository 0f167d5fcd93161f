// Stands in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (PhilJay/MPAndroidChart
// 3.1.x; no version is served by a registry): turns an axis or point value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /** Label of a value; the chart calls it for axis labels and for the labels above the points. */
    public String getFormattedValue(float value) {
        // 3f gives "3" here; MPAndroidChart's default gives "3.0".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
