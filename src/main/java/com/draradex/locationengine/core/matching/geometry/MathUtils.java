package com.draradex.locationengine.core.matching.geometry;

/**
 * Small maths of the matcher's costs.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** the log-likelihood of a normal deviation value with the given scale, up to a constant */
    public static double shape(double value, double scale) {
        double r = value / scale;
        // For example, value equal to twice the scale gives -2.
        return -0.5 * r * r;
    }

    /** the angle in [-pi, pi) */
    public static double normalizeAngle(double angle) {
        // Java's % keeps the sign of the dividend, hence the correction. Example: 3pi/2 gives
        // -pi/2, and pi gives -pi.
        double a = (angle + Math.PI) % (2 * Math.PI);
        return (a < 0 ? a + 2 * Math.PI : a) - Math.PI;
    }
}
