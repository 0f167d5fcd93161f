/*
 * Decides whether the user is holding the device by averaging accelerometer, gyroscope and gravity
 * statistics over a list of windows and then testing fixed thresholds. summarize computes
 * per-window variance and mean vectors through TrajectoryStats and averages them into a
 * WindowSummary. classify turns that summary into a stationary verdict and writes its negation to
 * deviceHolding on the output array. With gravity and gyro both enabled, it also compares gravity
 * against the summary kept from the previous call; reset and clear drop that summary. The sensor
 * flags are read once, at construction.
 */
package com.draradex.locationengine.activity.classifier;

import com.draradex.locationengine.core.activity.ServiceContext;
import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.sensor.SensorBuffer;
import com.draradex.locationengine.service.SensorDataService;
import com.draradex.locationengine.stats.TrajectoryStats;

import java.util.List;

public final class StationaryDetector extends Classifier {
	
	/**
	 * Built only by summarize; gyro fields stay null or zero when useGyro is false, and
	 * gravityAxes stays null when useGravity is false.
	 */
	static final class WindowSummary {
		double [] meanAccelAxes; // average absolute accel variance along each axis
		/**
		 * Average over the used windows of the summed absolute per-axis accel variance; for
		 * example, variances 0.0002, 0.0003 and 0.0001 give 0.0006, which is under the 0.0007
		 * stationary cut.
		 */
		double meanAccel;
		double [] varianceAxes; // average accel mean along each axis
		//
		double meanGyro; // average of the summed absolute gyro variance over all axes
		double [] meanGyroAxes; // average absolute gyro variance along each axis
		
		double [] gravityAxes; // gravity along each axis
	}
	
 	final boolean useGyro; // use gyro orientation information if gyro sensor data is available
 	final boolean useGravity; // use device orientation information if gravity sensor data is available
	/**
	 * Null after reset, after clear, or before the first call that takes the gravity-and-gyro
	 * branch; while it is null, gravityDiff stays at Double.MAX_VALUE.
	 */
	WindowSummary previousWindow;

	public StationaryDetector(final ServiceContext context) {
		super(context);
		final SensorDataService sensorDataService = context.engine.sensorDataService;
		// A sensor enabled or disabled later has no effect until a new detector is constructed.
		useGravity = sensorDataService.isSecondSensorEnabled();
		useGyro = sensorDataService.isThirdSensorEnabled();
	}

	@Override
	public final void reset() {
		previousWindow = null;
	}

	@Override
	public final void classify(final List<ActivityDataArray> activityArray, final ActivityDataArray stationaryArray) {
		// A null or empty list returns before anything is written, so deviceHolding keeps its
		// previous value.
		if ((activityArray != null ? activityArray.size() : 0) <= 0) {
			return;
		}
		
		final WindowSummary summary = summarize(activityArray);
		boolean stationary = false;

		if (useGravity && useGyro) {
			double gravityDiff = Double.MAX_VALUE; // the larger the difference, the more likely the user is holding the phone
			if (previousWindow != null) {
				// L1 distance between the two gravity means; for example, (0, 0, 9.8) against
				// (0.01, 0.01, 9.79) gives 0.03, which does not pass the strict < 0.03 test.
				gravityDiff = Math.abs(previousWindow.gravityAxes[0] - summary.gravityAxes[0]) + Math.abs(previousWindow.gravityAxes[1] - summary.gravityAxes[1]) + Math.abs(previousWindow.gravityAxes[2] - summary.gravityAxes[2]); 
			}
			// Stored before the thresholds run, so the next call compares against this window
			// whatever the verdict.
			previousWindow = summary;
			
			double gyroRatio = 0;
			// Guards the division below; with zero gyro variance the ratio stays 0, yet the gyro
			// rule still fails because it also needs meanGyro >= 0.0001.
			if (summary.meanGyro > 0) {
				final double [] meanGyroAxes = summary.meanGyroAxes;
				int axisWithLeastRotation = 0;
				double min = summary.meanGyroAxes[axisWithLeastRotation];
				if (summary.meanGyroAxes[1] < min) {
					min = summary.meanGyroAxes[1];
					axisWithLeastRotation = 1;
				}
				if (summary.meanGyroAxes[2] < min) {
					min = summary.meanGyroAxes[2];
					axisWithLeastRotation = 2;
				}
				// Share of the total gyro variance on the quietest axis; for example, axes 0.001,
				// 0.05 and 0.049 with meanGyro 0.1 give 0.01, which misses 0.009 but is under
				// 0.05, so the verdict then depends on the x and y accel means.
				gyroRatio = Math.abs(meanGyroAxes[axisWithLeastRotation]) / summary.meanGyro;
			}
			
			// Any one rule marks the window stationary: a steady gravity vector, a tiny accel
			// variance, or low rotation on one axis relative to the total.
			if (gravityDiff < 0.03 || 
				summary.meanAccel < 0.0007 ||
				(summary.meanGyro >= 0.0001 && (gyroRatio < 0.009 || 
				(gyroRatio < 0.05 && (Math.abs(summary.varianceAxes[0]) + Math.abs(summary.varianceAxes[1])) < 0.75)))) { 
				stationary = true;
			}
		}
		else {		
			// Without both flags, only accelerometer rules apply. Any one of these suffices: a
			// tiny variance, a z variance under 0.1 that is no larger than x or y, or small x plus
			// y means combined with a very low or very high variance.
			if (summary.meanAccel < 0.0007 ||
				(summary.meanAccelAxes[2] < 0.1 && (summary.meanAccelAxes[0] >= summary.meanAccelAxes[2]) && (summary.meanAccelAxes[1] >= summary.meanAccelAxes[2])) ||
				((Math.abs(summary.varianceAxes[0]) + Math.abs(summary.varianceAxes[1])) < 0.75 && (summary.meanAccel < 0.002 || summary.meanAccel >= 0.5))) {
				stationary = true;
			}
		}
		// Only deviceHolding is written here; stationaryArray.stationary is left unchanged.
		stationaryArray.deviceHolding = (stationary == true) ? false : true;
	}
	  
  	@Override
	public final void clear() {
  		previousWindow = null;
	}
  	
	// summarize statistics in the array of classification windows
	private final WindowSummary summarize(final List<ActivityDataArray> arr) {
		WindowSummary summary = null;
		final int windowCount = (arr != null) ? arr.size() : 0;
		if (windowCount > 0) {
			int accelVectorLengthTally = 0;
			int accelVectorLengthCount = 0;
			double accelVectorLengthSum = 0;
			//
			int gyroVectorLengthTally = 0;
			int gyroVectorLengthCount = 0;
			double gyroVectorLengthSum = 0;
			//
			final double [] accelVectorSumAxes = new double[3];
			int accelVectorsTally = 0;
			//
			final double [] gyroVectorSumAxes = new double[3];
			int gyroVectorsTally = 0;
			//
			final double [] meanAccelVectorSumAxes = new double[3];
			int meanAccelVectorsTally = 0;
			//
			final double [] gravityVectorSumAxes = new double[3];
			int gravityVectorsTally = 0;
			//
			for (int i = windowCount > 1 ? 1 : 0; i < windowCount; ++i) { // skips the first window unless it is the only one
				final ActivityDataArray window = arr.get(i);
				final SensorBuffer accelWindow = window.accel;
				final SensorBuffer gyroWindow = window.gyro;
				
				// accel vector lengths
				final double [] varianceAxes = TrajectoryStats.varianceVector(accelWindow);
				accelVectorLengthSum += Math.abs(varianceAxes[0]) + Math.abs(varianceAxes[1]) + Math.abs(varianceAxes[2]); 
				++accelVectorLengthCount;

				accelVectorSumAxes[0] += Math.abs(varianceAxes[0]);
				accelVectorSumAxes[1] += Math.abs(varianceAxes[1]);
				accelVectorSumAxes[2] += Math.abs(varianceAxes[2]);
				++accelVectorsTally;
				
				// compute the vector sum of mean acceleration along each axis. 
				final double [] meanAxes = TrajectoryStats.meanVector(accelWindow);
				meanAccelVectorSumAxes[0] += meanAxes[0];
				meanAccelVectorSumAxes[1] += meanAxes[1];
				meanAccelVectorSumAxes[2] += meanAxes[2];
				++meanAccelVectorsTally;

				if (useGyro) {
					// gyro vector lengths
					final double [] varianceGyroAxes = TrajectoryStats.varianceVector(gyroWindow); 
					gyroVectorLengthSum += Math.abs(varianceGyroAxes[0]) + Math.abs(varianceGyroAxes[1]) + Math.abs(varianceGyroAxes[2]); 
					++gyroVectorLengthCount;
					//
					gyroVectorSumAxes[0] += Math.abs(varianceGyroAxes[0]);
					gyroVectorSumAxes[1] += Math.abs(varianceGyroAxes[1]);
					gyroVectorSumAxes[2] += Math.abs(varianceGyroAxes[2]);
					++gyroVectorsTally;
				}
				
				// Gravity comes only from the last window, so its tally is 1 and gravityAxes is
				// that window's mean.
				if (useGravity && (i + 1 == windowCount)) {
					// compute the vector sum of mean gravity in the last window
					final double [] gravityAxes = TrajectoryStats.meanVector(window.gravity);
					gravityVectorSumAxes[0] += gravityAxes[0];
					gravityVectorSumAxes[1] += gravityAxes[1];
					gravityVectorSumAxes[2] += gravityAxes[2];
					++gravityVectorsTally;
				}
			}
			summary = new WindowSummary();
			// The denominators are all equal because every tally is incremented in the same pass.
			summary.meanAccel = accelVectorLengthSum/accelVectorLengthCount;
			summary.meanAccelAxes = new double [] {accelVectorSumAxes[0]/accelVectorsTally, accelVectorSumAxes[1]/accelVectorsTally, accelVectorSumAxes[2]/accelVectorsTally};
			// Despite its name, this holds averages of per-window accel means; classify sums the
			// absolute x and y entries.
			summary.varianceAxes = new double [] {meanAccelVectorSumAxes[0]/meanAccelVectorsTally, meanAccelVectorSumAxes[1]/meanAccelVectorsTally, meanAccelVectorSumAxes[2]/meanAccelVectorsTally};
			if (useGyro) {
				summary.meanGyro = gyroVectorLengthSum/gyroVectorLengthCount;
				summary.meanGyroAxes = new double [] {gyroVectorSumAxes[0]/gyroVectorsTally, gyroVectorSumAxes[1]/gyroVectorsTally, gyroVectorSumAxes[2]/gyroVectorsTally};
			}
			if (useGravity) {
				summary.gravityAxes = new double [] {gravityVectorSumAxes[0]/gravityVectorsTally, gravityVectorSumAxes[1]/gravityVectorsTally, gravityVectorSumAxes[2]/gravityVectorsTally};
			}
		}
		return summary;
	}
	
}
