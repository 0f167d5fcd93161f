package com.draradex.locationengine.core.geofence.model;

import com.draradex.geo.QuadKeys;
import com.draradex.locationengine.geofence.model.GeofenceData;
import com.draradex.locationengine.sensor.LocationFix;

/**
 * A fix tested against a geofence. The bands scale the fix's accuracy: a fix is an ingress when
 * its centre lies within the radius less the ingress band, an egress when it lies beyond the
 * radius plus the breach band.
 */
public final class GeofenceBreach extends GeofenceProximity {

    /** centre distance less the radius, in metres */
    public final double offset;
    public final double ingressDistance;
    public final double breachDistance;
    public final boolean ingress;
    public final boolean egress;

    public GeofenceBreach(GeofenceData geofence, LocationFix fix, double ingressBand, double breachBand) {
        double centre = QuadKeys.distance(geofence.latitude, geofence.longitude, fix.latitude, fix.longitude);
        this.offset = centre - geofence.radius;
        // Clamped at 0, so a very inaccurate fix counts as ingress only at the exact centre.
        // Example: radius 100, accuracy 20, ingress band 0.5 gives 90.
        this.ingressDistance = Math.max(0d, geofence.radius - ingressBand * fix.accuracy);
        // Example: radius 100, accuracy 20, breach band 1 gives 120. A centre at 110 is then
        // neither ingress nor egress, with offset 10.
        this.breachDistance = geofence.radius + breachBand * fix.accuracy;
        this.ingress = centre <= ingressDistance;
        this.egress = centre > breachDistance;
        this.distance = Math.max(0d, offset);
        this.outside = offset > 0;
    }

    @Override
    public String toString() {
        return "GeofenceBreach{offset=" + offset + ",ingress=" + ingress + ",egress=" + egress + "}";
    }
}
