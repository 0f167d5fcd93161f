/*
 * Relays proximity changes to a requesting handler. A CHECK_PROXIMITY_CHANGE event with payload
 * true registers this handler with the proximity detector and records the requester as parent.
 * Every later proximity change calls finish, which posts a null payload to the parent under
 * CHECK_PROXIMITY_CHANGE. Once a parent is set, dispatch routes further requests to onChildEvent,
 * where a false payload unregisters and clears the parent.
 */
package com.draradex.locationengine.handler.detect;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.service.ProximityDetector;

public final class ProximityHandler extends MessageHandler<ClientConfig> implements ProximityDetector.ProximityListener {
    ProximityDetector locator;

    public ProximityHandler(ClientConfig context) {
        super(context);
        this.locator = context.engine.proximityDetector;
    }

    @Override
    protected void onDestroy() {
        ProximityDetector locator = this.locator;
        if (locator != null) {
            locator.removeListener(this);
            this.locator = null;
        }
    }

    @Override
    protected void onEvent(MessageHandler source, String event, Object payload) {
        if(event == "CHECK_PROXIMITY_CHANGE") {
            ProximityDetector locator = this.locator;
            // The payload must be a Boolean; a null payload fails when unboxed.
            if(locator != null && (Boolean)payload) {
                locator.addListener(this);
                setParent(source, event);
            }
        }
    }

    @Override
    protected void onChildEvent(MessageHandler source, String event, Object payload) {
        if(event == "CHECK_PROXIMITY_CHANGE") {
            ProximityDetector locator = this.locator;
            if(locator != null && !(Boolean)payload) {
                locator.removeListener(this);
                setParent(null, null);
            }
        }
    }

    @Override
    public void onProximityChanged() {
        // The listener stays registered after reporting, so each change is reported until a false
        // request arrives.
        finish();
    }
}
