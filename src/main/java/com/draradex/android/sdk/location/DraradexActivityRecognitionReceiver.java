package com.draradex.android.sdk.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a caller's receiver for activity updates and changes: decodes the engine's broadcast
 * ("detectedActivities": bundles of "type", "confidence", "timestamp", ranked best first;
 * "stationary") and hands it to onDetectedActivities. Broadcasts without activities are dropped.
 */
public abstract class DraradexActivityRecognitionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is handled like a broadcast without activities and is dropped.
        ArrayList<Bundle> bundles = intent != null ? intent.<Bundle>getParcelableArrayListExtra("detectedActivities") : null;
        if (bundles == null || bundles.isEmpty()) {
            return;
        }
        List<DraradexDetectedActivity> activities = new ArrayList<DraradexDetectedActivity>(bundles.size());
        for (Bundle bundle : bundles) {
            // A missing key reads as 0, which gives IN_VEHICLE, confidence 0 and timestamp 0. An
            // unknown type code becomes UNKNOWN.
            activities.add(new DraradexDetectedActivity(DraradexDetectedActivityEnum.fromValue(bundle.getInt("type")),
                    bundle.getDouble("confidence"), bundle.getLong("timestamp")));
        }
        // The list keeps the broadcast's order, so the first entry stays the most probable. A
        // missing "stationary" extra reads as false.
        onDetectedActivities(context, new DraradexDetectedActivities(activities, intent.getBooleanExtra("stationary", false)));
    }

    protected abstract void onDetectedActivities(Context context, DraradexDetectedActivities detectedActivities);
}
