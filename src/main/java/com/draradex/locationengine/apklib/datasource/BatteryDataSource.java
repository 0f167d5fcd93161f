/*
 * Turns Android power-connection broadcasts into enabled or disabled calls on the battery data
 * service, and answers on demand whether the device is charging. onStart registers two receivers,
 * one for power connected and one for power disconnected. Each receiver passes its own fixed flag
 * to setEnabled. onStop and onDestroy unregister the receivers and cut their owner link.
 * isCharging does not use these receivers; it reads the battery's current status each time it is
 * called.
 */
package com.draradex.locationengine.apklib.datasource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.draradex.locationengine.apklib.util.ReceiverHelper;
import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.service.BatteryDataService;

import java.util.Map;

public final class BatteryDataSource extends BatteryDataService<Listener> {

    Context context;
    PowerStateReceiver connectReceiver;
    PowerStateReceiver disconnectReceiver;
    BatteryManager batteryManager;

    /**
     * Each instance handles one broadcast action, and its connected flag is fixed at construction:
     * the connect receiver always reports true and the disconnect receiver always reports false.
     */
    static final class PowerStateReceiver extends BroadcastReceiver {

        BatteryDataSource owner;
        boolean connected;

        PowerStateReceiver(BatteryDataSource owner, boolean connected) {
            super();
            this.owner = owner;
            this.connected = connected;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            BatteryDataSource dataService = this.owner;
            // owner is cleared on stop and on destroy, so a broadcast delivered after
            // unregistering is ignored.
            if (dataService != null) {
                dataService.setEnabled(this.connected);
            }
        }
    }

    public BatteryDataSource(Context context) {
        super();
        this.context = context;
        this.batteryManager = (BatteryManager) this.context.getSystemService(Context.BATTERY_SERVICE);
    }

    @Override
    protected final void onStart(Map<String, Object> stateObjects) {
        Context context = this.context;
        if (context != null) {
            this.connectReceiver = new PowerStateReceiver(this, true);
            context.registerReceiver(this.connectReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
            this.disconnectReceiver = new PowerStateReceiver(this, false);
            context.registerReceiver(this.disconnectReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
        }
    }

    @Override
    protected final boolean isCharging() {
        Context context = this.context;
        if (context != null) {
            // Passing a null receiver only returns the last sticky battery-changed intent and
            // registers nothing. A missing status extra yields -1, which matches neither state, so
            // the method returns false.
            int status =
                context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                    .getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            // A full battery is treated the same as a charging one, so both status values return
            // true.
            return status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        } else {
            return false;
        }
    }

    @Override
    protected final void onStop(Map<String, Object> stateObjects) {
        Context context = this.context;
        if (context == null) return;
        PowerStateReceiver receiver = this.connectReceiver;
        if (receiver != null) {
            ReceiverHelper.unregisterReceiver("DefaultBatteryDataService", context, receiver);
            // Clearing owner and the field lets a later onStart create fresh receivers, and a
            // stray broadcast can no longer reach setEnabled.
            receiver.owner = null;
            this.connectReceiver = null;
        }
        receiver = this.disconnectReceiver;
        if (receiver != null) {
            ReceiverHelper.unregisterReceiver("DefaultBatteryDataService", context, receiver);
            receiver.owner = null;
            this.disconnectReceiver = null;
        }
    }

    /**
     * Releases both receivers as onStop does, then drops the context. After this, onStart does
     * nothing and isCharging returns false.
     */
    @Override
    protected final void onDestroy() {
        this.batteryManager = null;
        PowerStateReceiver receiver = this.disconnectReceiver;
        Context context = this.context;
        if (receiver != null) {
            if (context != null) context.unregisterReceiver(receiver);
            receiver.owner = null;
            this.disconnectReceiver = null;
        }
        receiver = this.connectReceiver;
        if (receiver != null) {
            if (context != null) context.unregisterReceiver(receiver);
            receiver.owner = null;
            this.connectReceiver = null;
        }
        this.context = null;
    }
}
