/*
 * Holds an error reported by a data source, either wrapping an exception or carrying only a
 * message. The message is always filled, so toString works for both kinds.
 */
package com.draradex.locationengine.core.sensor;

/**
 * An error a data source reports to the engine.
 */
public final class EngineError {
    public final String message;
    public final Exception exception;

    public EngineError(Exception exception) {
        this.exception = exception;
        // String.valueOf turns a null exception into the text "null" instead of failing.
        this.message = String.valueOf(exception);
    }

    public EngineError(String message) {
        this.exception = null;
        this.message = message;
    }

    @Override
    public String toString() {
        return "EngineError{" + message + "}";
    }
}
