package com.draradex.locationengine.sensor;

import com.draradex.locationengine.track.TrackSample;

/**
 * One location fix. This is the single fix type of the engine: the callers that import
 * core.sensor.LocationFix and track.LocationFix use this class. Its accuracy (metres), speed (metres
 * per second), bearing and time (epoch milliseconds) are the sample's; x and y are set where a
 * fix is matched to roads.
 */
public class LocationFix extends TrackSample {

    /**
     * Codes stored in provider; any other value is named "unknown".
     */
    public static final int PROVIDER_UNKNOWN = 0;
    public static final int PROVIDER_GPS = 1;
    public static final int PROVIDER_NETWORK = 2;
    public static final int PROVIDER_PASSIVE = 3;

    public double latitude;
    public double longitude;
    public double altitude;
    /** milliseconds since the fix was taken */
    public long age;
    public int provider;

    public static String providerName(int provider) {
        switch (provider) {
            case PROVIDER_GPS:
                return "gps";
            case PROVIDER_NETWORK:
                return "network";
            case PROVIDER_PASSIVE:
                return "passive";
            default:
                return "unknown";
        }
    }

    /**
     * A fix with coordinates on the globe, a positive accuracy and a time.
     */
    public boolean isValid() {
        // Bounds are inclusive, so ±90 and ±180 pass. NaN coordinates fail every comparison and
        // are invalid, as are a zero accuracy and a zero time.
        return latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0
                && accuracy > 0.0 && time > 0L;
    }

    @Override
    public String toString() {
        return "LocationFix{" + providerName(provider) + " " + latitude + "," + longitude + " ±" + accuracy
                + " t=" + time + " age=" + age + "}";
    }
}
