package com.draradex.locationengine.track;

import com.draradex.locationengine.core.matching.track.LocationSample;

/**
 * A sample along a track.
 */
public class TrackSample extends LocationSample {
}
