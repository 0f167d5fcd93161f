package com.draradex.locationengine.core.service.state;

/**
 * Told when a session becomes active or inactive.
 */
public interface ActivationListener {
    /**
     * true when the session becomes active, false when it becomes inactive.
     */
    void setActive(boolean active);
}
