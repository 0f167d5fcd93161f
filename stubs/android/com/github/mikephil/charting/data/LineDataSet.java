// Stands in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (PhilJay/MPAndroidChart 3.1.x;
// no version is served by a registry): the points of one line and how the chart draws them.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private final String label;
    boolean drawFilled;
    Drawable fillDrawable;
    boolean highlightEnabled = true;
    int highLightColor = Color.rgb(255, 187, 115);
    boolean drawCircles = true;
    int valueTextColor = Color.BLACK;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    /** Whether a touched point may be highlighted; this stand-in has no touch highlighting. */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
