package com.gartalin.walkintoken.android.utils.chartutils;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels of the yearly graph's x axis: the x value is the year.
 */
public class YearlyChartFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // Floats hold whole numbers up to 16777216 exactly, so years keep every digit.
        return String.valueOf((int) value);
    }
}
