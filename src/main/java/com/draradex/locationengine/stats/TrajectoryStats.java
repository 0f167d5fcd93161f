/*
 * Static helpers that turn a SensorBuffer of x, y, z samples into single numbers or per-axis
 * vectors. They cover magnitude statistics, the mean and variance of each axis, and three scores
 * of how well the samples line up. Each score maps a value s in [0, 1] through -ln(max(1 - s,
 * 1e-10)), so s = 0 gives 0 and s near 1 is capped at about 23.03. A null or empty buffer gives 0
 * or a zero vector rather than an error.
 */
package com.draradex.locationengine.stats;

import com.draradex.locationengine.sensor.SensorBuffer;
import com.draradex.locationengine.sensor.SensorReading;

/**
 * Statistics over buffered tri-axial sensor samples.
 */
public final class TrajectoryStats {

	/**
	 * u holds one displacement series per axis, with index 0 left at zero. The score averages the
	 * absolute VectorMath.cosineSim of the three axis pairs; an average of 0.5 gives -ln 0.5 ≈
	 * 0.69.
	 */
	public static double linearityScore(SensorBuffer linx) {
		int N = linx != null ? linx.size : 0 ;
		double score = 0.0;
		if(N>0){
			double u[][] = new double[3][N];
			for(int i=1;i<N;i++){//displacement of each sample from the first
				u[0][i] = linx.getSample(i).xValue - linx.getSample(0).xValue;
				u[1][i] = linx.getSample(i).yValue - linx.getSample(0).yValue;
				u[2][i] = linx.getSample(i).zValue - linx.getSample(0).zValue;
			}
			score = -Math.log(Math.max(1.0-(Math.abs(VectorMath.cosineSim(u[0],u[1]))/3.0+Math.abs(VectorMath.cosineSim(u[0],u[2]))/3.0+Math.abs(VectorMath.cosineSim(u[1],u[2]))/3.0),1e-10));
		}
		return score;
	}

	/**
	 * Starts from -Double.MAX_VALUE so that any real magnitude replaces it.
	 */
	public static double maxMagnitude(SensorBuffer pc) {
		int N = pc != null ? pc.size : 0;
		if(N>0){
			double[] x = magnitudes(pc);
			double max = -Double.MAX_VALUE;
			for (int n=0;n<x.length;n++) {
				if (x[n] > max) {
					max = x[n];
				}
			}
			return max;
		}
		return 0.0;
	}

	public static double meanMagnitude(SensorBuffer pc) {
		int N = pc != null ? pc.size : 0;
		if (N > 0) {
			double[] x = magnitudes(pc);
			return VectorMath.sum(x) / (double)x.length;
		}
		return 0.0;
	}

	public static double minMagnitude(SensorBuffer pc) {
		int N = pc != null ? pc.size : 0;
		if(N>0){
			double[] x = magnitudes(pc);
			double min = Double.MAX_VALUE;
			for (int n=0;n<x.length;n++) {
				if (x[n] < min) {
					min = x[n];
				}
			}
			return min;
		}
		return 0.0;
	}

	/**
	 * Sample standard deviation of the magnitudes with an N-1 divisor, and 0 for fewer than two
	 * samples; for magnitudes 1 and 3, sum = 4, sumsq = 10, var = (10 - 16/2)/1 = 2, result ≈
	 * 1.414.
	 */
	public static double magnitudeStdDev(SensorBuffer pc) {
		int N = pc != null ? pc.size : 0;
		if(N>1){
			double[] x = magnitudes(pc);
			double sum = 0, sumsq = 0, var = 0;
			if(x.length>1){
				for (int n=0;n<x.length;n++) {
					sum += x[n];
					sumsq += x[n]*x[n];
				}
				var = (sumsq - sum*sum/(double)x.length)/(double)(x.length-1);
			}
			return Math.sqrt(var);
		}
		return 0.0;
	}

	public static double[] meanVector(SensorBuffer pc){
		double[] meanVector = new double[3];//x, y, z
		int N = pc != null ? pc.size : 0 ;
		if(N>0){
			for(int i=0;i<N;i++){
				SensorReading sample = pc.getSample(i);
				meanVector[0] += sample.xValue;
				meanVector[1] += sample.yValue;
				meanVector[2] += sample.zValue;
			}
			meanVector[0] /= (double) N;
			meanVector[1] /= (double) N;
			meanVector[2] /= (double) N;
		}
		return meanVector;
	}

	/**
	 * Sample i is weighted by i+1, so later samples count more, but the sum is divided by N rather
	 * than by the weight total; two samples with x = 1 give (1 + 2)/2 = 1.5.
	 */
	public static double weightedMeanNorm(SensorBuffer pc){
		int N = pc != null ? pc.size : 0;
		if(N>0){
			double[] meanVector = new double[3];
			for(int i=0;i<N;i++){
				SensorReading sample = pc.getSample(i);
				meanVector[0] += (double) (i+1) * sample.xValue;
				meanVector[1] += (double) (i+1) * sample.yValue;
				meanVector[2] += (double) (i+1) * sample.zValue;
			}
			meanVector[0] /= (double) N;
			meanVector[1] /= (double) N;
			meanVector[2] /= (double) N;
			return Math.sqrt(meanVector[0]*meanVector[0]+meanVector[1]*meanVector[1]+meanVector[2]*meanVector[2]);//weighted mean norm
		}
		return 0.0;
	}

	/**
	 * The norm of the mean vector divided by the mean norm is at most 1, and reaches 1 only when
	 * all samples point the same way. Samples (1,0,0) and (-1,0,0) give a ratio of 0 and a score
	 * of 0; the 1e-10 in the divisor keeps an all-zero buffer from dividing by zero.
	 */
	public static double straightnessScore(SensorBuffer linx) {
		int N = linx != null ? linx.size : 0;
		if(N>0){
			double[] a_m_bar = meanVector(linx);//mean acceleration vector
			double a_m = Math.sqrt(a_m_bar[0]*a_m_bar[0]+a_m_bar[1]*a_m_bar[1]+a_m_bar[2]*a_m_bar[2]);//norm of the mean vector

			double a_bar = 0;//average acceleration norm

			for(int i=0;i<N;i++){
				SensorReading s = linx.getSample(i);
				a_bar += Math.sqrt(s.xValue*s.xValue+s.yValue*s.yValue+s.zValue*s.zValue);
			}
			a_bar /= (double) N;
			return -Math.log(Math.max(1.0-a_m/(a_bar+1e-10),1e-10));
		}
		return 0.0;
	}

	/**
	 * Needs at least three samples. It averages the absolute VectorMath.cosineSim of each
	 * displacement with the one before it, from u[1]/u[2] onward, over N-2 pairs; the zero vector
	 * u[0] is never used.
	 */
	public static double consecutiveCorrelation(SensorBuffer linx) {
		int N = linx != null ? linx.size : 0 ;
		double score = 0;
		if(N>2){
			double u[][] = new double[N][3];
			for(int i=1;i<N;i++){//displacement of each sample from the first
				u[i][0] = linx.getSample(i).xValue - linx.getSample(0).xValue;
				u[i][1] = linx.getSample(i).yValue - linx.getSample(0).yValue;
				u[i][2] = linx.getSample(i).zValue - linx.getSample(0).zValue;
			}
			for (int i = 2; i < N; i++) {
				score += Math.abs(VectorMath.cosineSim(u[i], u[i-1])) / (double) (N - 2);
			}
			score = -Math.log(Math.max(1.0-score,1e-10));
		}
		return score;
	}
	/**
	 * return variance vector 0 = x axis, 1 = y axis, 2 = z axis
	 */
	public static double[] varianceVector(SensorBuffer pc){
		double sumX=0,sumY=0,sumZ=0,sumSqrX=0,sumSqrY=0,sumSqrZ=0,varX=0,varY=0,varZ=0;
		double[] varianceVector = new double[3];
		int M = pc != null ? pc.size : 0;
		if(M>1){
			for(int m=0;m<M;m++){
				SensorReading reading = pc.getSample(m);
				sumX+=reading.xValue;
				sumY+=reading.yValue;
				sumZ+=reading.zValue;
				sumSqrX+=reading.xValue*reading.xValue;
				sumSqrY+=reading.yValue*reading.yValue;
				sumSqrZ+=reading.zValue*reading.zValue;
			}
			varX = (sumSqrX - sumX*sumX/(double)M)/(double)(M-1);
			varY = (sumSqrY - sumY*sumY/(double)M)/(double)(M-1);
			varZ = (sumSqrZ - sumZ*sumZ/(double)M)/(double)(M-1);
			varianceVector[0] = varX;
			varianceVector[1] = varY;
			varianceVector[2] = varZ;
		}
		return varianceVector;
	}

	/**
	 * Returns null for an empty buffer, so each caller checks for a size above 0 before using it.
	 */
	private static double[] magnitudes(SensorBuffer pc) {
		int N = pc != null ? pc.size : 0;
		double[] output = null;
		if(N > 0){
			output = new double[N];
			for(int i=0;i<N;i++){
				SensorReading reading = pc.getSample(i);
				output[i] = Math.sqrt(reading.xValue*reading.xValue+reading.yValue*reading.yValue+reading.zValue*reading.zValue);
			}
		}
		return output;
	}

}
