/*
 * Holds a partial wake lock between onStart and onStop. This keeps the CPU running while the
 * screen may be off.
 */
package com.draradex.locationengine.apklib.datasource;

import android.content.Context;
import android.os.PowerManager;

import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.service.WakeLockDataService;

import java.util.Map;

public class WakeLockDataSource extends WakeLockDataService<Listener> {

    Context context;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    public WakeLockDataSource(Context context) {
        super();
        this.context = context;
        this.powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
    }

    @Override
    protected final void onStart(Map<String, Object> stateObjects) {
        PowerManager powerManager = this.powerManager;
        if (powerManager != null) {
            PowerManager.WakeLock wakeLock = this.wakeLock;
            if (wakeLock == null) {
                // The lock is created only when none is held, so each start after an onStop builds
                // a new one. It is tagged with the class's simple name.
                wakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, WakeLockDataSource.class.getSimpleName());
                // Without reference counting, one release frees the lock however many times it was
                // acquired, so a second onStart before onStop cannot leave it held.
                wakeLock.setReferenceCounted(false);
                this.wakeLock = wakeLock;
            }
            wakeLock.acquire();
        }
    }

    @Override
    protected final void onStop(Map<String, Object> stateObjects) {
        PowerManager.WakeLock wakeLock = this.wakeLock;
        if (wakeLock != null) {
            wakeLock.release();
            // Dropping the lock makes the next onStart create a fresh one.
            this.wakeLock = null;
        }
    }

    @Override
    protected final void onDestroy() {
        this.context = null;
        this.powerManager = null;
        this.wakeLock = null;
    }
}
