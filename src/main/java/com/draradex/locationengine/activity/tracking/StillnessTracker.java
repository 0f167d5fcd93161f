package com.draradex.locationengine.activity.tracking;

import com.draradex.locationengine.core.activity.ActivityDetector;
import com.draradex.locationengine.core.activity.ActivityType;
import com.draradex.locationengine.core.activity.ServiceContext;
import com.draradex.locationengine.activity.model.ActivityData;
import com.draradex.locationengine.activity.model.ActivityDataArray;
import com.draradex.locationengine.handler.MessageHandler;
import com.draradex.locationengine.stats.ListenerQueues;

import java.util.Queue;

// this class monitors activity detection and generates ACTIVITY_END events when the device is stationary for 10 minutes or more
public final class StillnessTracker extends MessageHandler<ServiceContext> implements ActivityDetector.Listener {

	ActivityDetector detector;
	/**
	 * Zero means no still streak is running; every non-still result resets it to zero.
	 */
	long lastStillTimestamp;
	
	public StillnessTracker(final ServiceContext context) {
		super(context);
		detector = context.activityDetector;
	}
	
	// listens for data from the activity detector
	@Override
	public final void onActivityData(final ActivityDataArray arr) {
		// Data is ignored until ACTIVITY_START has set a parent, and again after ACTIVITY_END has
		// cleared it.
		if (this.parent == null) {
			return;
		}
		final ActivityData activityData = arr.firstActivityData();
		if (activityData == null) {
			return;
		}

		// The array is forwarded before the stillness check, so the parent also gets updates for
		// data that ends the activity.
		this.parent.post(this, "ACTIVITY_DATA_UPDATE", arr); // forward the activity array to the parent
		
		boolean isStill = false;
		// Only the top-ranked entry counts, and TILTING is treated the same as STILL.
		if ((activityData.activity == ActivityType.STILL) || (activityData.activity == ActivityType.TILTING)) {
			isStill = true;
		}
		if (isStill) {
			final long currentTime = System.currentTimeMillis();
			if (lastStillTimestamp == 0) { // first time device has appeared to be stationary
				lastStillTimestamp = currentTime;
			}
			else if (currentTime - lastStillTimestamp >= 600000L /* 10 min */) {
				post(this, "ACTIVITY_END", null);
			}
		} else {
			lastStillTimestamp = 0;
		}
	}

	// registers with the detector and starts it on ACTIVITY_START
	@Override
	protected final void onEvent(final MessageHandler source, final String event, final Object data) {
		// Event names are compared by reference, so only identical string instances, such as
		// literals, will match.
		if (event == "ACTIVITY_START") {
			if (detector != null) {
				// The streak is reset before registering so that an earlier still period cannot
				// end a new session.
				lastStillTimestamp = 0;
				final Queue queue = detector.queue;
				if (queue != null) {
					// The listener queue is locked while this handler is added, because the
					// detector may iterate it from another thread.
					synchronized (queue) {
						ListenerQueues.add(queue, this);
					}
				}
				detector.start();
				setParent(source, event);
			}
		}
	}
	
	// unregisters from the detector and stops it on ACTIVITY_END
	@Override
	protected final void onChildEvent(final MessageHandler source, final String event, final Object data) {
		// A self-posted ACTIVITY_END comes in here as a child event; the parent is cleared before
		// the event is re-posted to the source.
		if (event == "ACTIVITY_END") {
			if (detector != null) {
				final Queue queue = detector.queue;
				if (queue != null) {
					synchronized (queue) {
						ListenerQueues.remove(queue, this);
					}
				}
				detector.stop();
				setParent(null, null);
				source.post(source, event, null); // post the event on the source handler
			}
		}
	}
	
	@Override
	protected final void onDestroy() {
		if (detector != null) { detector.stop(); detector = null; }
	}
}
