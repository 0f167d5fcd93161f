package com.draradex.locationengine.core.matching.track;

import com.draradex.locationengine.track.GeoPoint;

/**
 * A located sample as the matcher sees it.
 */
public class LocationSample extends GeoPoint {

    /** metres */
    public double accuracy;
    /** metres per second */
    public double speed;
    public double bearing;
    public long time;
    /** the time at which the matcher settled this sample; 0 while it is open */
    public double settledTime;
    /** distance travelled up to this sample, in metres */
    public double distance;
}
