package com.draradex.locationengine.stats;

/**
 * Small vector helpers for the trajectory statistics.
 */
public final class VectorMath {

    private VectorMath() {
    }

    /**
     * Cosine of the angle between a and b; 0 when either has no length.
     */
    public static double cosineSim(double[] a, double[] b) {
        double dot = 0, na = 0, nb = 0;
        // Only the shorter length counts; extra elements of the longer array are ignored.
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            dot += a[i] * b[i];
            na += a[i] * a[i];
            nb += b[i] * b[i];
        }
        if (na == 0 || nb == 0) {
            return 0.0;
        }
        // Example: [1, 0] and [1, 1] give 1 / √2 ≈ 0.707.
        return dot / Math.sqrt(na * nb);
    }

    public static double sum(double[] x) {
        double s = 0;
        for (double v : x) {
            s += v;
        }
        return s;
    }
}
