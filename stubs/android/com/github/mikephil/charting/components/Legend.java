// Stands in for MPAndroidChart's com.github.mikephil.charting.components.Legend (PhilJay/MPAndroidChart 3.1.x; no
// version is served by a registry): the legend that names the data sets under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
