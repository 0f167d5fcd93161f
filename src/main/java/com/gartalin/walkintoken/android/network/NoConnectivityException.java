package com.gartalin.walkintoken.android.network;

import java.io.IOException;

/**
 * Thrown by the HTTP client when the device has no network connection.
 */
public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        // Fixed text whatever the cause. As an IOException it reaches callers as an ordinary call
        // failure.
        return "No Internet Connection";
    }
}
