// Stands in for MPAndroidChart's com.github.mikephil.charting.components.Description (PhilJay/MPAndroidChart
// 3.1.x; no version is served by a registry): the description text in the chart's corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
