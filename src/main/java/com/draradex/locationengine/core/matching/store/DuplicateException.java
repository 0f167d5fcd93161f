package com.draradex.locationengine.core.matching.store;

/**
 * A tile that is already stored.
 */
public final class DuplicateException extends RuntimeException {
}
