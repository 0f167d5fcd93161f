/*
 * Receives activity-recognition updates from the Draradex SDK and keeps only the most probable
 * activity. It converts that activity into an ActivityDetectionEvent and posts it on the default
 * EventBus for whichever subscribers are registered. The SDK activity is turned into an int code
 * by matching its constant's name, and the confidence is scaled to a whole percentage.
 */
package com.gartalin.walkintoken.android.service;

import android.content.Context;

import com.draradex.android.sdk.location.DraradexActivityRecognitionReceiver;
import com.draradex.android.sdk.location.DraradexDetectedActivities;
import com.draradex.android.sdk.location.DraradexDetectedActivity;
import com.draradex.android.sdk.location.DraradexDetectedActivityEnum;
import com.gartalin.walkintoken.android.utils.activitydetectionmodel.ActivityDetectionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns Draradex activity updates into ActivityDetectionEvent objects posted on the default
 * EventBus.
 */
public class DraradexActivitydetectionReceiver extends DraradexActivityRecognitionReceiver
{
    @Override
    protected void onDetectedActivities(Context context, DraradexDetectedActivities detectedActivities)
    {
        DraradexDetectedActivity mostProbableActivity = detectedActivities.getMostProbableActivity();

        ActivityDetectionEvent detectionEvent = new ActivityDetectionEvent();
        detectionEvent.setType(getDetectedType(mostProbableActivity.getDetectedActivity()));
        // The confidence is multiplied by 100 and the int cast truncates the result, so 0.876
        // gives 87, not 88.
        detectionEvent.setConfidence((int) (mostProbableActivity.getConfidence() * 100.0));
        detectionEvent.setTimestamp(mostProbableActivity.getTimestamp());
        detectionEvent.setActivityName();

        EventBus.getDefault().post(detectionEvent);
    }

    /**
     * Maps a Draradex activity to the app's numeric activity type.
     */
    private int getDetectedType(DraradexDetectedActivityEnum detectedActivityEnum)
    {
        // Matching is on the constant's name, and any name not listed falls to the default 3. That
        // is the same code as STILL and HOLDING, while IN_VEHICLE_HOLDING shares 0 with
        // IN_VEHICLE.
        switch(detectedActivityEnum.name()){
            case "IN_VEHICLE":
                return 0;

            case "ON_FOOT":
                return 2;

            case "STILL":
                return 3;

            case "TILTING":
                return 5;

            case "WALKING":
                return 7;

            case "HOLDING":
                return 3;

            case "IN_VEHICLE_HOLDING":
                return 0;

            case "UNKNOWN":
                return 4;

            default:
                return 3;
        }
    }
}
