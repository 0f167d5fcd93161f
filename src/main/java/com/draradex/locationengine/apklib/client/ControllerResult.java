package com.draradex.locationengine.apklib.client;

/**
 * A controller's answer to a request: status 200 when it was taken (queued), 500 with a message
 * when not; found answers a geofence query.
 */
public final class ControllerResult {
    /**
     * Stays 0 until a controller sets it.
     */
    public int status;
    public String message;
    public boolean found;
}
