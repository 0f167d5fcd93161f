package com.draradex.locationengine.core.geofence.model;

import java.io.Serializable;

/**
 * How far a location is from a geofence's edge (metres, 0 inside) and whether it is outside.
 */
public class GeofenceProximity implements Serializable {
    /**
     * Left for subclasses such as GeofenceBreach to set.
     */
    public double distance;
    public boolean outside;
}
