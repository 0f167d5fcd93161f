package com.gartalin.walkintoken.android.utils.chartutils;

import android.content.Context;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Labels of the weekly graph's x axis: the x value is a day's time stamp in milliseconds, shown as the short
 * day name in the app's language.
 */
public class WeeklyChartFormatter extends ValueFormatter {

    private static final long HOUR = 60 * 60 * 1000L;
    private final SimpleDateFormat dayFormat;

    public WeeklyChartFormatter(Context context) {
        // The locale is fixed at construction. The format uses the device's default time zone, so
        // each stamp is labelled with the day it falls on in that zone.
        dayFormat = new SimpleDateFormat("EEE", context.getResources().getConfiguration().locale);
    }

    @Override
    public String getFormattedValue(float value) {
        // A float holds a millisecond time stamp only to about two minutes, so a day's midnight can come back
        // just before it; rounding to the hour keeps the label on the right day.
        long time = Math.round(value / HOUR) * HOUR;
        return dayFormat.format(new Date(time));
    }
}
