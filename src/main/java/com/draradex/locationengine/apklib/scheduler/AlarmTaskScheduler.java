/*
 * Runs Runnables after a delay, using one AlarmManager alarm that fires a broadcast for the given
 * action. schedule adds a Task to a queue and sets the alarm for the earliest due pending task.
 * When the broadcast arrives, AlarmReceiver holds the wake-lock guard, runs at most one due task
 * and sets the alarm again for what remains. cancel only marks a task, and later passes over the
 * queue drop marked tasks. All three paths set the alarm while holding the queue's lock. After
 * shutdown clears the shared fields, schedule returns null and cancel does nothing.
 */
package com.draradex.locationengine.apklib.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.draradex.locationengine.core.Listener;
import com.draradex.locationengine.core.service.WakeLockDataService;
import com.draradex.locationengine.core.threadpool.TaskScheduler;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AlarmTaskScheduler implements TaskScheduler {

    Context context;
    AlarmManager alarmManager;

    AlarmReceiver receiver;
    PendingIntent pendingIntent;
    String action;

    Queue<Task> tasks;

    WakeLockDataService guard;

    static final class Task {
        /**
         * 0 while pending and 1 once cancelled. Cancelled tasks stay queued until a later pass
         * removes them.
         */
        int state;
        Runnable task;
        /**
         * Due time on the elapsed-realtime clock, which keeps counting while the device sleeps.
         */
        long due;
    }

    final static class AlarmReceiver extends BroadcastReceiver {

        AlarmTaskScheduler owner;

        AlarmReceiver(AlarmTaskScheduler owner) {
            super();
            this.owner = owner;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            AlarmTaskScheduler scheduler = this.owner;
            WakeLockDataService guard = scheduler != null ? scheduler.guard : null;
            String action = scheduler != null ? scheduler.action : null;
            Queue<Task> tasks = scheduler != null ? scheduler.tasks : null;
            if (scheduler == null || guard == null || action == null || tasks == null) return;
            // acquire and release are paired by the action key. release sits in finally, so it
            // runs even if the task throws.
            guard.acquire(action);
            try {
                // Runs the first pending task that is due, discarding cancelled ones on the way,
                // then sets the alarm for the next pending task
                synchronized (tasks) {
                    try {
                        long now = SystemClock.elapsedRealtime();
                        Iterator<Task> iter = tasks.iterator();
                        while (iter.hasNext()) {
                            Task t = iter.next();
                            // The queue is in insertion order, not sorted by due time. Example
                            // with now at 1000 and tasks due at 500 (cancelled), 2000 and 900: the
                            // cancelled task is removed, 2000 is skipped, and 900 is removed and
                            // run. At most one task runs per alarm.
                            if (t.state == 0 && t.due > now) continue;
                            iter.remove();
                            if (t.state == 0) {
                                t.task.run();
                                break;
                            }
                        }
                    } finally {
                        // Re-arming happens in finally, so the next task is still scheduled when
                        // the run throws.
                        AlarmManager alarmManager = scheduler.alarmManager;
                        PendingIntent pendingIntent = scheduler.pendingIntent;
                        if (alarmManager != null && pendingIntent != null) {
                            arm(tasks, alarmManager, pendingIntent);
                        }
                    }
                }
            } finally {
                guard.release(action);
            }
        }
    }

    public AlarmTaskScheduler(Listener listener, Context context, String action) {
        super();
        this.tasks = new ConcurrentLinkedQueue<Task>();
        this.context = context;
        this.action = action;
        this.receiver = new AlarmReceiver(this);
        this.context.registerReceiver(this.receiver, new IntentFilter(action));
        // The request code comes from the action's hash, and FLAG_UPDATE_CURRENT is set.
        // Schedulers built with the same action therefore get the same pending intent, and setting
        // or cancelling the alarm affects both.
        this.pendingIntent = PendingIntent.getBroadcast(context, action.hashCode(), new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.guard = listener.getWakeLockDataService();
    }

    @Override
    public final void shutdown() {
        this.action = null;
        AlarmReceiver receiver = this.receiver;
        Context context = this.context;
        if (receiver != null) {
            if (context != null) context.unregisterReceiver(receiver);
            receiver.owner = null;
            this.receiver = null;
        }
        PendingIntent pendingIntent = this.pendingIntent;
        if (pendingIntent != null) {
            AlarmManager alarmManager = this.alarmManager;
            if (alarmManager != null) alarmManager.cancel(pendingIntent);
            this.pendingIntent = null;
        }
        Queue<Task> tasks = this.tasks;
        if (tasks != null) {
            tasks.clear();
            this.tasks = null;
        }
        this.guard = null;
        this.context = null;
        this.alarmManager = null;
    }

    @Override
    public final Object schedule(Runnable task) {
        // A zero delay makes the task due at once, so the alarm is set for the present time and
        // fires right away.
        return this.schedule(task, 0);
    }

    @Override
    public final Object schedule(Runnable task, long delay) {
        Queue<Task> tasks = this.tasks;
        AlarmManager alarmManager = this.alarmManager;
        PendingIntent pendingIntent = this.pendingIntent;
        if (tasks != null && alarmManager != null && pendingIntent != null) {
            Task t = new Task();
            t.task = task;
            t.due = SystemClock.elapsedRealtime() + delay;
            // Only one alarm exists for all tasks, so it is set for the earliest pending task.
            synchronized (tasks) {
                tasks.add(t);
                arm(tasks, alarmManager, pendingIntent);
            }
            // The token is the queued task, so cancel acts on this task only.
            return t;
        }
        return null;
    }

    @Override
    public final void cancel(Object token) {
        Queue<Task> tasks = this.tasks;
        AlarmManager alarmManager = this.alarmManager;
        if (tasks == null || alarmManager == null) return;
        // Marks the token's task as cancelled, dropping already cancelled ones before it
        synchronized (tasks) {
            Iterator<Task> iter = tasks.iterator();
            while (iter.hasNext()) {
                Task t = iter.next();
                // A token that is not found, or that was already cancelled and is removed on the
                // way, marks nothing. Cancelled tasks after the token's position are left for
                // later passes.
                if (t.state == 1) {
                    iter.remove();
                } else if (t == token) {
                    t.state = 1;
                    break;
                }
            }
            // The shared alarm is set again for the remaining pending tasks.
            PendingIntent pendingIntent = this.pendingIntent;
            if (pendingIntent != null) arm(tasks, alarmManager, pendingIntent);
        }
    }

    private static void arm(Queue<Task> tasks, AlarmManager alarmManager, PendingIntent pendingIntent) {
        // Long.MAX_VALUE stands for no pending task.
        long next = Long.MAX_VALUE;
        for (Task t : tasks) {
            if (t.state == 0 && t.due < next) next = t.due;
        }
        // The earlier alarm is always cancelled first, and stays cancelled when nothing is
        // pending. Example with pending due times of 3000 and 1500: the alarm is set for 1500.
        alarmManager.cancel(pendingIntent);
        if (next == Long.MAX_VALUE) return;
        // From API 19, set is inexact and may be deferred, so setExact is used to keep the due
        // time. Both calls wake the device.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, next, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, next, pendingIntent);
        }
    }
}
