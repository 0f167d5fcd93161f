package com.gartalin.walkintoken.android.utils.chartutils;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels of the step axis and of the points: whole steps; the -1 placeholders of slots without data get no
 * label.
 */
public class ZeroValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // Every negative value is blank, not only -1. Fractions are truncated, so 12.9 shows "12".
        return value < 0 ? "" : String.valueOf((long) value);
    }
}
