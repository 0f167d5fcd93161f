package com.draradex.locationengine.core.service;

import com.draradex.locationengine.core.sensor.EngineError;
import com.draradex.logging.ErrorLog;

/**
 * Receives the errors the data sources report and writes them to the error log.
 */
public class ErrorDataService {

    public void onError(EngineError error) {
        // Message-only errors are wrapped, so the log always receives a throwable.
        ErrorLog.log("ErrorDataService", error.exception != null ? error.exception : new Exception(error.message));
    }
}
