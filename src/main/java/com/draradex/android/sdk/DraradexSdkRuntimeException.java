package com.draradex.android.sdk;

/**
 * Thrown by the SDK's API for invalid arguments; code is an HTTP-like status (500).
 */
public class DraradexSdkRuntimeException extends RuntimeException {
    /**
     * Set once at construction and passed back unchanged by getCode; the message is read through
     * getMessage.
     */
    private final int code;

    public DraradexSdkRuntimeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
