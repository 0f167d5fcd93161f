package com.draradex.locationengine.sensor;

/**
 * One access point seen in a Wi-Fi scan.
 */
public final class WifiScanResult {
    /** the access point's BSSID, preferred for matching */
    public String primaryId;
    /** the network's SSID, used when there is no BSSID */
    public String fallbackId;
    /**
     * Signal level and channel frequency as the scan reported them.
     */
    public int level;
    public int frequency;
    public long timestamp;
}
