/*
 * Averages three-axis readings over consecutive 66 ms windows and hands each window's mean to a
 * listener, stamped at the window's midpoint.
 */
package com.draradex.locationengine.service;

import com.draradex.locationengine.sensor.SensorReading;
import com.draradex.locationengine.core.stats.Clock;

public final class SampleAccumulator {

	public interface AccumulatedSampleListener {
		public void onAccumulated(SensorReading reading);
	}

	long nextTime;
	double[] sums;
	int count;
	
	final AccumulatedSampleListener listener;

	public SampleAccumulator(final AccumulatedSampleListener listener) {
		this.listener = listener;

		this.nextTime = System.currentTimeMillis() + 66L;
		this.sums = new double[3];
		this.count = 0;
	}

	public final void accumulate(final long time, final float[] x) {
		long sensorEventTimeMillis = time;
		
		AccumulatedSampleListener listener = this.listener;
		double[] sums = this.sums;
		
		if (listener == null || sums == null) {
			return;
		}

		long eventTimeMillis = Clock.toEpochMillis(sensorEventTimeMillis);

		// A reading at or before nextTime joins the current window; a later one closes it.
		// Example: nextTime 1000 and a reading at 1150 advance nextTime through 1066 and 1132 to
		// 1198, emit the old window's mean stamped 967, then add this reading to the fresh sums.
		if (eventTimeMillis > this.nextTime) {
			long sampleTime;
			long windowEnd = this.nextTime;

			// advance the 66 ms window until it covers the event
			while (true) {
				sampleTime = this.nextTime;

				if (sampleTime >= eventTimeMillis) {
					break;
				}

				this.nextTime = sampleTime + 66L;
			}

			int count = this.count;

			if (count > 0) {
				SensorReading sample = new SensorReading(windowEnd - 33L, sums[0] / count, sums[1] / count, sums[2] / count);

				listener.onAccumulated(sample);

				this.sums = new double[3];
				this.count = 0;
				
				sums = this.sums;
			}
		}

		for (int ii = 0; ii < 3; ++ii) {
			sums[ii] += x[ii];
		}

		this.count++;
	}

}
