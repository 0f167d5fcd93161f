/*
 * Feeds Wi-Fi scan results to the scan service as lists of WifiScanResult. Two receivers listen
 * for the same scan-results broadcast. The one added by startScanning starts a new scan each time
 * results arrive, so scans keep running until stopScanning. The one added by startListening only
 * forwards results from scans started elsewhere. Both read results through readScanResults, which
 * checks the fine-location permission and reports failures to the error service obtained in
 * onCreate.
 */
package com.draradex.locationengine.apklib.datasource;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.draradex.locationengine.apklib.util.ReceiverHelper;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.sensor.EngineError;
import com.draradex.locationengine.sensor.WifiScanResult;
import com.draradex.locationengine.core.service.ErrorDataService;
import com.draradex.locationengine.core.service.WifiScanDataService;
import com.draradex.logging.ErrorLog;

import java.util.ArrayList;
import java.util.List;

public final class WifiScanDataSource extends WifiScanDataService<Listener> {

    Context context;
    WifiManager wifiManager;

    /**
     * Error service taken from the caller's listener. While it is null, readScanResults returns
     * null and no results are forwarded.
     */
    ErrorDataService listener;

    ScanStartReceiver scanStartReceiver;
    ScanResultReceiver scanResultReceiver;

    static final class ScanResultReceiver extends BroadcastReceiver {

        WifiScanDataSource owner;

        ScanResultReceiver(WifiScanDataSource wifiScanService) {
            super();
            this.owner = wifiScanService;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            WifiScanDataSource wifiScanService = this.owner;
            // owner is cleared by stopListening and onDestroy, so a broadcast that arrives
            // afterwards does nothing.
            if (wifiScanService != null) {
                List<ScanResult> scanResults = wifiScanService.readScanResults();
                int countResults = scanResults != null ?
                    scanResults.size() : 0;
                // A null list, from a missing permission or a failure, and an empty list both skip
                // the callback.
                if (countResults > 0) {
                    ArrayList<WifiScanResult> results = new ArrayList<WifiScanResult>(countResults);
                    for (int i=0; i<countResults; ++i) {
                        ScanResult scanResult = scanResults.get(i);
                        WifiScanResult result = new WifiScanResult();
                        // SSID becomes the fallback id and BSSID the primary id. level is the
                        // signal strength in dBm, and frequency is in MHz.
                        result.fallbackId = scanResult.SSID;
                        result.primaryId = scanResult.BSSID;
                        result.level = scanResult.level;
                        result.frequency = scanResult.frequency;
                        // The time is taken when the broadcast is handled, not when the access
                        // point was seen.
                        result.timestamp = System.currentTimeMillis();
                        results.add(result);
                    }
                    wifiScanService.onScanResults(results);
                }
            }
        }
    }

    static final class ScanStartReceiver extends BroadcastReceiver {

        WifiScanDataSource owner;

        ScanStartReceiver(WifiScanDataSource wifiScanService) {
            super();
            this.owner = wifiScanService;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            WifiScanDataSource wifiScanService = this.owner;
            WifiManager wifiManager = wifiScanService != null ? wifiScanService.wifiManager : null;
            // Without a WifiManager no next scan can be started, so the whole broadcast is
            // ignored.
            if (wifiScanService == null || wifiManager == null) return;
            List<ScanResult> scanResults = wifiScanService.readScanResults();
            int countResults = scanResults != null ?
                scanResults.size() : 0;
            if (countResults > 0) {
                ArrayList<WifiScanResult> results = new ArrayList<WifiScanResult>(countResults);
                for (int i=0; i<countResults; ++i) {
                    ScanResult scanResult = scanResults.get(i);
                    WifiScanResult result = new WifiScanResult();
                    result.fallbackId = scanResult.SSID;
                    result.primaryId = scanResult.BSSID;
                    result.level = scanResult.level;
                    result.frequency = scanResult.frequency;
                    result.timestamp = System.currentTimeMillis();
                    results.add(result);
                }
                wifiScanService.onScanResults(results);
            }
            // Each completed scan starts the next one, also one with no readable results
            wifiScanService.onScanCompleted();
            wifiManager.startScan();
        }
    }

    public WifiScanDataSource(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected final void onCreate(Listener callerListener) {
        Context context = this.context;
        if (context != null) {
            // Until onCreate has run with a non-null context, isScanAvailable returns false and
            // startScanning does nothing, since the WifiManager is fetched only here.
            this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            this.listener = callerListener.getErrorDataService();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final boolean isScanAvailable() {
        WifiManager wifiManager = this.wifiManager;
        // Scanning counts as available when Wi-Fi is on. From API 18 it also counts when Wi-Fi is
        // off but the system allows scan-always mode.
        return wifiManager != null &&
            (wifiManager.isWifiEnabled() ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                wifiManager.isScanAlwaysAvailable()));
    }

    @Override
    protected final void onDestroy() {
        this.listener = null;
        ScanStartReceiver scanStartReceiver = this.scanStartReceiver;
        if (scanStartReceiver != null) {
            Context context = this.context;
            // Each receiver is unregistered, and then its owner is cleared, so a late broadcast is
            // dropped.
            if (context != null) context.unregisterReceiver(scanStartReceiver);
            scanStartReceiver.owner = null;
            this.scanStartReceiver = null;
        }
        ScanResultReceiver scanResultReceiver = this.scanResultReceiver;
        if (scanResultReceiver != null) {
            Context context = this.context;
            if (context != null) context.unregisterReceiver(scanResultReceiver);
            scanResultReceiver.owner = null;
            this.scanResultReceiver = null;
        }
        this.wifiManager = null;
        this.context = null;
    }

    @Override
    protected final void startScanning() {
        Context context = this.context;
        WifiManager wifiManager = this.wifiManager;
        if (context != null && wifiManager != null) {
            // The chaining receiver is registered before the first startScan, so that scan's
            // results are caught and start the next scan.
            this.scanStartReceiver = new ScanStartReceiver(this);
            context.registerReceiver(
                this.scanStartReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            wifiManager.startScan();
        }
    }

    @Override
    protected final void startListening() {
        Context context = this.context;
        if (context != null) {
            // Listening starts no scan itself; it only reacts to results broadcast for scans
            // requested by others.
            this.scanResultReceiver = new ScanResultReceiver(this);
            context.registerReceiver(
                this.scanResultReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
    }

    @Override
    protected final void stopScanning() {
        Context context = this.context;
        if (context == null) return;
        ScanStartReceiver scanStartReceiver = this.scanStartReceiver;
        if (scanStartReceiver != null) {
            ReceiverHelper.unregisterReceiver("DefaultWifiScanDataService", context, scanStartReceiver);
            // Clearing owner ends the chain: a results broadcast still queued for this receiver no
            // longer calls startScan.
            scanStartReceiver.owner = null;
            this.scanStartReceiver = null;
        }
    }

    @Override
    protected final void stopListening() {
        Context context = this.context;
        if (context == null) return;
        ScanResultReceiver scanResultReceiver = this.scanResultReceiver;
        if (scanResultReceiver != null) {
            ReceiverHelper.unregisterReceiver("DefaultWifiScanDataService", context, scanResultReceiver);
            this.scanResultReceiver.owner = null;
            this.scanResultReceiver = null;
        }
    }

    final List<ScanResult> readScanResults() {
        Context context = this.context;
        WifiManager wifiManager = this.wifiManager;
        ErrorDataService listener = this.listener;
        if (context == null || wifiManager == null || listener == null) return null;
        // ACCESS_FINE_LOCATION is checked for this process before reading. Without it, an error is
        // reported and null is returned, and getScanResults is never called.
        if (context.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid()) ==
                    PackageManager.PERMISSION_GRANTED) {
            try {
                return wifiManager.getScanResults();
            } catch (Exception ex) {
                // A thrown exception is both logged and reported as an EngineError, and the method
                // then returns null.
                ErrorLog.log("DefaultWifiScanDataService", ex);
                listener.onError(new EngineError(ex));
            }
        } else {
            listener.onError(new EngineError(
                new StringBuilder()
                .append("Permission not granted: ")
                .append(Manifest.permission.ACCESS_FINE_LOCATION)
                .toString()));
        }
        return null;
    }
}
