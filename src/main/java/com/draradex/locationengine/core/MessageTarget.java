package com.draradex.locationengine.core;

/**
 * Something that holds queued work and can be torn down; destroy drops what it holds.
 */
public interface MessageTarget {
    /**
     * Dropped work is not run, so nothing it held fires after this.
     */
    void destroy();
}
