package com.draradex.locationengine.core.stats;

/**
 * Exponential back-off.
 */
public final class Backoff {

    private Backoff() {
    }

    /**
     * The part of base that decays away after count steps of the given rate: base * (1 - e^(-rate * count)).
     */
    public static long compute(long base, double rate, int count) {
        // Example: base 1000, rate 0.5, count 2 gives 1000 * (1 - e^-1) = 632. The cast truncates,
        // and count 0 gives 0.
        return (long) (base * (1d - Math.exp(-rate * count)));
    }
}
