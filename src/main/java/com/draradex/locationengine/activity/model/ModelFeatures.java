/*
 * Holds the features of one activity-classifier sample. Equality requires exact matches on the
 * integer and boolean fields and allows tolerances on meanMagnitude (0.0001) and on each spectrum
 * element (0.001). hashCode mixes only the exactly compared fields and the spectrum length, so
 * objects that compare equal also hash equal.
 */
package com.draradex.locationengine.activity.model;

import java.io.Serializable;

// the type of features used for the activity classifier implementation
public final class ModelFeatures implements Serializable {

    public int classLabel;
    public int stepCount;
    public int peakCount;
    public int zeroCrossings;
    public boolean holding;
    public int sampleRate;
    public double meanMagnitude;
    public double [] spectrum;
    /**
     * Neither equals nor hashCode reads variance, so two instances that differ only here compare
     * equal.
     */
    public double variance;
    
    
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof ModelFeatures)) return false;
		
		final ModelFeatures other = (ModelFeatures)obj;
		if (classLabel != other.classLabel) return false;
		if (stepCount != other.stepCount) return false;
		if (peakCount != other.peakCount) return false;
		if (zeroCrossings != other.zeroCrossings) return false;
		if (holding != other.holding) return false;
		if (sampleRate != other.sampleRate) return false;
		// A magnitude of 1.00005 matches 1.0, while 1.0002 does not.
		if (Math.abs(other.meanMagnitude - meanMagnitude) > 0.0001) return false;
		
		final double [] thisSpectrum = spectrum;
		final double [] otherSpectrum = other.spectrum;
		
		boolean isEqual = true;
		
		// Two null spectra count as equal; a single null never matches an array, even an empty
		// one.
		if (thisSpectrum == null && otherSpectrum == null) { // both null
			; // continue
		}
		else if (thisSpectrum == null && otherSpectrum != null) { // null mismatch
			isEqual = false;
		}
		else if (thisSpectrum != null && otherSpectrum == null) { // null mismatch
			isEqual = false;
		}
		else if (thisSpectrum.length != otherSpectrum.length) { // array length mismatch
			isEqual = false;
		}
		else {
			for (int i = 0; i < thisSpectrum.length; ++i) {
				// Compared element by element, and the first difference above 0.001 ends the scan.
				if (Math.abs(thisSpectrum[i] - otherSpectrum[i]) > 0.001) {
					isEqual = false;
					break;
				}
			}
		}
        return isEqual;
	}

	@Override
	public final int hashCode() {
		int result = classLabel;
		result = 31 * result + stepCount;
		result = 31 * result + peakCount;
		result = 31 * result + zeroCrossings;
		result = 31 * result + (holding ? 1 : 0);
		result = 31 * result + sampleRate;
		// Values that equals compares with a tolerance are left out; only the spectrum length is hashed.
		result = 31 * result + (spectrum != null ? spectrum.length : 0);
		return result;
	}
}
