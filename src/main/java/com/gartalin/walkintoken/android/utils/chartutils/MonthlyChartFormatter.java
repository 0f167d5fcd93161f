package com.gartalin.walkintoken.android.utils.chartutils;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DateFormatSymbols;

/**
 * Labels of the monthly graph's x axis: the x value is the month 1-12, shown as its short name in the app's
 * language.
 */
public class MonthlyChartFormatter extends ValueFormatter {

    private final String[] months;

    public MonthlyChartFormatter(Context context) {
        // The locale is taken once here, so labels do not follow a later language change.
        // getShortMonths has a 13th, empty entry.
        months = new DateFormatSymbols(context.getResources().getConfiguration().locale).getShortMonths();
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounding keeps 2.9999 on March. Values outside 1–12 get an empty label.
        int month = Math.round(value);
        return month >= 1 && month <= 12 ? months[month - 1] : "";
    }
}
