/*
 * Relays Wi-Fi scan results from the engine's scan service to the handler that asked for them. A
 * WIFI_SCAN_WAKEUP event with a true payload records its sender as parent and subscribes this
 * detector to the service. That event from a child with false unsubscribes it and clears the
 * parent. Each handler reads the service reference into a local before using it, and onDestroy
 * nulls it, so no on or off event has any effect after teardown.
 */
package com.draradex.locationengine.handler.detect;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.core.service.WifiScanDataService;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.sensor.WifiScanResult;

import java.util.List;

/**
 * While the parent wants it (WIFI_SCAN_WAKEUP true, until false), passes every Wi-Fi scan to the
 * parent under the same event.
 */
public final class WifiScanDetector extends MessageHandler<ClientConfig> implements WifiScanDataService.ScanListener {

    WifiScanDataService scanService;

    public WifiScanDetector(ClientConfig context) {
        super(context);
        this.scanService = context.engine.wifiScanService;
    }

    @Override
    public void onScanResults(List<WifiScanResult> results) {
        notifyParent(results);
    }

    @Override
    protected void onDestroy() {
        // Only the first onDestroy unsubscribes; later calls find the field null and do nothing.
        WifiScanDataService scanService = this.scanService;
        if (scanService != null) {
            scanService.removeListener(this);
            this.scanService = null;
        }
    }

    @Override
    protected void onEvent(MessageHandler from, String event, Object payload) {
        if (event == "WIFI_SCAN_WAKEUP") {
            WifiScanDataService scanService = this.scanService;
            if (scanService != null && (Boolean) payload) {
                setParent(from, event);
                scanService.addListener(this);
            }
        }
    }

    @Override
    protected void onChildEvent(MessageHandler from, String event, Object payload) {
        if (event == "WIFI_SCAN_WAKEUP") {
            WifiScanDataService scanService = this.scanService;
            // A true value from a child leaves the subscription as it is.
            if (scanService != null && !(Boolean) payload) {
                scanService.removeListener(this);
                setParent(null, null);
            }
        }
    }
}
