/*
 * Value key joining a geofence id and its owner; equality and hashing use both, so the same id
 * under two owners gives two keys. Both fields must be non-null, or equals and hashCode throw
 * NullPointerException.
 */
package com.draradex.locationengine.core.geofence.model;

import java.io.Serializable;

/**
 * A geofence's identity: its id within its owner package.
 */
public final class GeofenceKey implements Serializable {

    public final String id;
    public final String owner;

    public GeofenceKey(String id, String owner) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GeofenceKey && id.equals(((GeofenceKey) obj).id) && owner.equals(((GeofenceKey) obj).owner);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + owner.hashCode();
    }

    @Override
    public String toString() {
        // Owner first, for example "pkg/fence1" for owner "pkg" and id "fence1".
        return owner + "/" + id;
    }
}
