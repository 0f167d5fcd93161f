/*
 * Relays motion sensor events to a requesting handler in two modes. CHECK_SIGNIFICANT_MOTION with
 * true subscribes the motion and trigger listeners, and each change is forwarded to the parent
 * with the moving flag as payload. CHECK_SIGNIFICANT_MOTION_WAKEUP with true joins the sensor's
 * wake-up listener queue, and a wake-up is reported through finish with a null payload. While a
 * parent is set, dispatch sends later events to onChildEvent, where a false payload undoes the
 * matching subscription. A timeout is posted back to this handler and handled there too.
 */
package com.draradex.locationengine.handler.detect;

import com.draradex.locationengine.core.ClientConfig;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.service.MotionSensor;
import com.draradex.locationengine.stats.ListenerQueues;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public final class SignificantMotionHandler extends MessageHandler<ClientConfig> implements MotionSensor.MotionEventListener, MotionSensor.MotionTriggerListener, MotionSensor.MotionWakeupListener {

    MotionSensor sensorManager;
    /**
     * Latest motion state. It is reset to false on each new motion request.
     */
    boolean moving;

    public SignificantMotionHandler(ClientConfig context) {
        super(context);
        this.sensorManager = context.engine.motionSensor;
    }

    @Override
    public void onSignificantMotion(boolean moving) {
        this.moving = moving;
        notifyParent(this.moving);
    }

    @Override
    protected void onDestroy() {
        MotionSensor sensorManager = this.sensorManager;
        if(sensorManager != null) {
            sensorManager.removeMotionListener(this);
            sensorManager.removeWakeupListener(this);
            sensorManager.removeTriggerListener(this);
            this.sensorManager = null;
        }
    }

    @Override
    protected void onEvent(MessageHandler source, String event, Object payload) {
        if (event == "CHECK_SIGNIFICANT_MOTION") {
            MotionSensor sensorManager = this.sensorManager;
            // The payload must be a Boolean; a null payload fails when unboxed.
            if (sensorManager != null && (Boolean) payload) {
                this.moving = false;
                sensorManager.addMotionListener(this);
                sensorManager.addTriggerListener(this);
                setParent(source, event);
            }
        } else if (event == "CHECK_SIGNIFICANT_MOTION_WAKEUP") {
            MotionSensor sensorManager = this.sensorManager;
            if (sensorManager != null && (Boolean) payload) {
                Queue queue = sensorManager.wakeupListeners;
                if (queue != null) {
                    // The queue is locked so that the add and the head check see one consistent
                    // state. A wake-up request of type significantMotionWakeUp is submitted only
                    // when the add succeeds and this handler is then at the head of the queue.
                    synchronized (queue) {
                        if (ListenerQueues.addIfAbsent(queue, this)) {
                            if (queue.peek() == this) {
                                Map<String, Object> state = new HashMap<String, Object>(1);
                                state.put("type", "significantMotionWakeUp");
                                sensorManager.submitRequest(state);
                            }
                        }
                    }
                }
                // The parent is recorded even when the add did not happen or no request was
                // submitted.
                setParent(source, event);
            }
        }
    }

    @Override
    protected void onChildEvent(MessageHandler source, String event, Object payload) {
        if (event == "CHECK_SIGNIFICANT_MOTION") {
            MotionSensor sensorManager = this.sensorManager;
            if (sensorManager != null && !(Boolean) payload) {
                sensorManager.removeMotionListener(this);
                sensorManager.removeTriggerListener(this);
                setParent(null, null);
            }
        } else if (event == "CHECK_SIGNIFICANT_MOTION_WAKEUP") {
            MotionSensor sensorManager = this.sensorManager;
            if (sensorManager != null && !(Boolean) payload) {
                sensorManager.removeWakeupListener(this);
                setParent(null, null);
            }
        } else if (event == "SIGNIFICANT_MOTION_TIMEOUT") {
            MotionSensor sensorManager = this.sensorManager;
            if (sensorManager != null) {
                sensorManager.removeMotionListener(this);
                sensorManager.removeTriggerListener(this);
                setParent(null, null);
                // Here source is the parent, because dispatch passes the parent to onChildEvent.
                // The parent thus receives the timeout with itself as sender.
                source.post(source, event, null);
            }
        }
    }

    @Override
    public void onTimeout() {
        // Posting to itself moves the unsubscribe work onto this handler's pool instead of running
        // it inside the sensor callback.
        post(this, "SIGNIFICANT_MOTION_TIMEOUT", null);
    }

    @Override
    public void onWakeUp() {
        finish();
    }
}
