/*
 * Fixed-capacity list of at most 20 sensor readings, filled in order and compared by content.
 */
package com.draradex.locationengine.sensor;

import java.io.Serializable;

public final class SensorBuffer implements Serializable {
    private final SensorReading[] samples = new SensorReading[SIZE];
    public int size;

    public SensorReading getSample(int index) {
        // Out-of-range indexes, including slots not yet filled, return null instead of throwing.
        return index >= 0 && index < this.size ? this.samples[index] : null;
    }

    public void add(SensorReading s) {
        int s1 = this.size;
        // Once 20 readings are stored, further adds are dropped silently.
        if(s1 < this.samples.length) {
            ++this.size;
            this.samples[s1] = s;
        }
    }

    /**
     * Two buffers are equal when they have the same size and the readings are pairwise equal
     * position by position, using SensorReading's tolerant equality.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(!(o instanceof SensorBuffer)) {
            return false;
        } else {
            int s1 = this.size;
            SensorBuffer that = (SensorBuffer)o;
            if(s1 != that.size) {
                return false;
            } else {
                for(int i = 0; i < s1; ++i) {
                    if(!this.getSample(i).equals(that.getSample(i))) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    public int hashCode() {
        // The hash sums the reading hashes, so buffers equal under equals hash alike.
        int result = 0;
        int s = this.size;

        for(int i = 0; i < s; ++i) {
            result += this.getSample(i).hashCode();
        }

        return result;
    }

    // Buffer size
    private static final int SIZE = 20;
}
