/*
 * Relays passive location fixes from the engine's passive location service to the handler that
 * switched detection on. A PASSIVE_LOCATION_DETECTION event with a true payload makes its sender
 * the parent and registers this detector with the service. The same event from a child with false
 * unregisters it and clears the parent. onDestroy unregisters and nulls the service reference, and
 * after that every handler ignores on and off events.
 */
package com.draradex.locationengine.handler.detect;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.sensor.LocationFix;
import com.draradex.locationengine.service.PassiveLocationService;

/**
 * While the parent wants it (PASSIVE_LOCATION_DETECTION true, until false), passes every passive
 * fix to the parent under the same event.
 */
public final class PassiveLocationDetector extends MessageHandler<ClientConfig> implements PassiveLocationService.PassiveLocationListener {

    /**
     * Set once from the engine in the constructor and null after onDestroy; each handler checks it
     * before doing anything.
     */
    PassiveLocationService source;

    public PassiveLocationDetector(ClientConfig context) {
        super(context);
        this.source = context.engine.passiveLocationService;
    }

    @Override
    public void onPassiveLocation(LocationFix fix) {
        notifyParent(fix);
    }

    @Override
    protected void onDestroy() {
        PassiveLocationService source = this.source;
        if (source != null) {
            source.removeListener(this);
            this.source = null;
        }
    }

    @Override
    protected void onEvent(MessageHandler from, String event, Object payload) {
        if (event == "PASSIVE_LOCATION_DETECTION") {
            PassiveLocationService source = this.source;
            // A false value arriving here is ignored; switching off goes only through
            // onChildEvent.
            if (source != null && (Boolean) payload) {
                setParent(from, event);
                source.addListener(this);
            }
        }
    }

    @Override
    protected void onChildEvent(MessageHandler from, String event, Object payload) {
        if (event == "PASSIVE_LOCATION_DETECTION") {
            PassiveLocationService source = this.source;
            if (source != null && !(Boolean) payload) {
                source.removeListener(this);
                setParent(null, null);
            }
        }
    }
}
