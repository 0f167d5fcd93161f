// Stands in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (PhilJay/MPAndroidChart 3.1.x; no
// version is served by a registry): the horizontal axis and the side its labels are drawn on.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
