package com.draradex.locationengine.stats;

import com.draradex.locationengine.sensor.LocationFix;

/**
 * Compares location fixes by their times, within a time window.
 */
public final class TimeWindow {

    private TimeWindow() {
    }

    /**
     * true when candidate was taken more than window milliseconds after current.
     */
    public static boolean isNewer(LocationFix current, LocationFix candidate, long window) {
        // Example: window 1000 with current at 5000 ms; a candidate at 6001 is newer, one at 6000
        // is not.
        return candidate.time - current.time > window;
    }

    /**
     * Whether candidate should replace current: a fix more than window newer always does and one
     * more than window older never does; otherwise a more accurate fix does, a newer one that is
     * not less accurate does, and a newer one from the same provider does unless it is over 200 m
     * less accurate.
     */
    public static boolean isBetterLocation(LocationFix current, LocationFix candidate, long window) {
        long timeDelta = candidate.time - current.time;
        if (timeDelta > window) {
            return true;
        }
        // A fix exactly window ms older still goes on to the accuracy tests.
        if (timeDelta < -window) {
            return false;
        }
        double accuracyDelta = candidate.accuracy - current.accuracy;
        boolean newer = timeDelta > 0;
        // A smaller accuracy value is a tighter radius, so the candidate wins even when older.
        if (accuracyDelta < 0) {
            return true;
        }
        if (newer && accuracyDelta <= 0) {
            return true;
        }
        // Example: a newer fix of the same provider with 150 m against 20 m wins (delta 130), but
        // one with 250 m does not (delta 230).
        return newer && accuracyDelta <= 200 && candidate.provider == current.provider;
    }
}
