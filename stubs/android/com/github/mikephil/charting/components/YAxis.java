// Stands in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (PhilJay/MPAndroidChart 3.1.x; no
// version is served by a registry): a vertical axis (the chart has a left and a right one).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
