package com.draradex.locationengine.core.stats;

import android.os.SystemClock;

/**
 * Converts sensor event times (nanoseconds since boot) to wall-clock milliseconds.
 */
public final class Clock {

    private Clock() {
    }

    public static long toEpochMillis(long sensorEventNanos) {
        // Now minus time since boot is the boot time in epoch milliseconds. Example: an event at
        // 5,000,000,000 ns lands 5000 ms after it.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime() + sensorEventNanos / 1000000L;
    }
}
