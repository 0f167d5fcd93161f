/*
 * Recreates the API singleton when a package broadcast concerns this app, but only while the boot
 * receiver component is enabled, so that receiver's enabled state gates both.
 */
package com.draradex.android.sdk.location;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class DraradexLocationProviderApiPackageUpdatedReceiver
    extends BroadcastReceiver
{
    static final String TAG = DraradexLocationProviderApiPackageUpdatedReceiver.class.getName();

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        Log.v(DraradexLocationProviderApiPackageUpdatedReceiver.class.getName(), "onReceive");

        final String action = (intent != null) ? intent.getAction() : null;
        final String urlString = (intent != null) ? intent.getDataString() : null;
        final String packageName = (context != null) ? context.getPackageName() : null;

        // Matches the own-package-replaced action, or any intent whose data string contains this
        // app's package name anywhere, since it is a substring test.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action) || (urlString != null && urlString.indexOf(packageName) != -1))
        {
            final ComponentName componentName = new ComponentName(context, DraradexLocationProviderApiBootCompletedReceiver.class);

            // The state checked belongs to the boot receiver, not to this class. A component left
            // at its default state does not equal ENABLED, so only an explicitly enabled one leads
            // to initialization.
            if (context.getPackageManager().getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
            {
                DraradexLocationProviderApi.getInstance(context);
            }
        }
    }
}
