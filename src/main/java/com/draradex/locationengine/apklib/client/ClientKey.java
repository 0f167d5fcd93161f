package com.draradex.locationengine.apklib.client;

/**
 * Identifies a client registration: its event type and the caller's package.
 */
public final class ClientKey {
    public final String type;
    public final String packageName;

    public ClientKey(String type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClientKey)) {
            return false;
        }
        ClientKey other = (ClientKey) o;
        // A null field is equal only to null.
        return (type == null ? other.type == null : type.equals(other.type))
                && (packageName == null ? other.packageName == null : packageName.equals(other.packageName));
    }

    @Override
    public int hashCode() {
        // Uses both fields, and a null field counts as 0.
        return 31 * (type != null ? type.hashCode() : 0) + (packageName != null ? packageName.hashCode() : 0);
    }

    @Override
    public String toString() {
        // A null field prints as "null", e.g. "InVehicleLocation|null".
        return type + "|" + packageName;
    }
}
