// Stands in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (PhilJay/MPAndroidChart 3.1.x;
// no version is served by a registry): the line, grid, minimum and label formatter of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected int axisLineColor = Color.GRAY;
    protected boolean drawGridLines = true;
    protected ValueFormatter valueFormatter;
    protected Float axisMinimum;
    private static final ValueFormatter DEFAULT = new ValueFormatter() {
    };

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** Formatter of the axis labels; null goes back to the plain number. */
    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * Gives null until a formatter is set, unlike MPAndroidChart, which falls back to its default
     * axis formatter.
     */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    /** The minimum set with setAxisMinimum, or null when the data's own minimum is used. */
    public Float getAxisMinimumOrNull() {
        return axisMinimum;
    }

    /** This stand-in keeps no limit lines, so there is nothing to remove. */
    public void removeAllLimitLines() {
    }

    /** This stand-in keeps no limit lines, so their drawing order has no effect. */
    public void setDrawLimitLinesBehindData(boolean behind) {
    }

    /** Label of an axis value through the formatter, or the plain number without one. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return DEFAULT.getFormattedValue(value);
    }
}
