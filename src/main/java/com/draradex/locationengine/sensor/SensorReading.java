/*
 * Immutable three-axis sensor sample with a timestamp. Timestamps must match exactly for equality,
 * while each axis may differ by up to 1e-4.
 */
package com.draradex.locationengine.sensor;

import java.io.Serializable;

public final class SensorReading implements Serializable {

    public final long timestamp;
    public final double xValue;
    public final double yValue;
    public final double zValue;

    public SensorReading(long timestamp, double xValue, double yValue, double zValue) {
        this.timestamp = timestamp;
        this.xValue = xValue;
        this.yValue = yValue;
        this.zValue = zValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SensorReading)) return false;

        SensorReading that = (SensorReading) obj;

        if (this.timestamp != that.timestamp) return false;
        // For example, x values of 1.00000 and 1.00005 match, but 1.0 and 1.0002 do not. The
        // tolerance is not transitive across three readings.
        if (Math.abs(that.xValue - this.xValue) > 1e-4) return false;
        if (Math.abs(that.yValue - this.yValue) > 1e-4) return false;
        if (Math.abs(that.zValue - this.zValue) > 1e-4) return false;

        return true;
    }

    /**
     * Hash uses only the timestamp, which equals compares exactly; the axes are left out because
     * equals tolerates 1e-4 on them.
     */
    @Override
    public int hashCode() {
        // The upper 32 bits are XOR-folded into the lower 32 bits before truncating to int.
        return (int) (this.timestamp ^ (this.timestamp >>> 32));
    }

    @Override
    public String toString() {
        return "ModelSensorData{" +
                "timestamp=" + timestamp +
                ", x=" + xValue +
                ", y=" + yValue +
                ", z=" + zValue +
                '}';
    }
}
