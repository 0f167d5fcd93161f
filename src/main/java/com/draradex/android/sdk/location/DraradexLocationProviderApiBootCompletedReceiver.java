/*
 * On every broadcast it receives, logs and obtains the API singleton through getInstance, which
 * builds a new instance when none exists or the last one was destroyed.
 */
package com.draradex.android.sdk.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DraradexLocationProviderApiBootCompletedReceiver
    extends BroadcastReceiver
{
    static final String TAG = DraradexLocationProviderApiBootCompletedReceiver.class.getName();

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        Log.v(DraradexLocationProviderApiBootCompletedReceiver.class.getName(), "onReceive");

        DraradexLocationProviderApi.getInstance(context);
    }
}
