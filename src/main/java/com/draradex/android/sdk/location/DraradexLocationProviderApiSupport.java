/*
 * Runs SDK requests against the engine service one at a time on a single daemon thread, in the
 * order they were submitted. The pending list does two jobs: it holds requests that arrive while
 * the binding is still being set up, and it is the lock that guards service. The connection
 * callbacks set service, and the callers of enqueue read it. A caller creates the object, which
 * binds at once, then calls submit any number of times, and destroy last. Each request logs its
 * outcome instead of returning it.
 */
package com.draradex.android.sdk.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.draradex.android.sdk.core.AuthStorage;
import com.draradex.android.sdk.core.SdkInfo;
import com.draradex.locationengine.apklib.LocationEngineBinder;
import com.draradex.locationengine.apklib.LocationEngineService;
import com.draradex.locationengine.apklib.client.ClientEntry;
import com.draradex.locationengine.apklib.client.ControllerResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plumbing of the API: construction starts and binds the engine service (LocationEngineService,
 * a local service in this process); requests wait in order until it is bound and then run invoke
 * on the API's own thread. A request or add (restartAtBoot true) enables the boot receiver, so the
 * engine comes back after a reboot or an update. destroy runs after the requests submitted before
 * it, then unbinds.
 */
public abstract class DraradexLocationProviderApiSupport {

    static final String TAG = "DraradexLocationProviderApi";
    /**
     * This is the type that submit(int, boolean) treats as destroy. It is never passed on to
     * invoke.
     */
    static final int DESTROY = Integer.MAX_VALUE - 1;

    Context mContext;
    /**
     * The compareAndSet from 0 to 1 lets only the first destroy take effect. Any later destroy
     * returns without queueing anything.
     */
    final AtomicInteger mDestroyed = new AtomicInteger(0);
    final AuthStorage authStorage;
    final SdkInfo sdkInfo;

    final ExecutorService invoker;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Besides holding the waiting requests, this list is the monitor for every read and write of
     * service.
     */
    final List<Runnable> pending = new ArrayList<Runnable>();
    LocationEngineService service;
    /**
     * This is true only when bindService succeeded, and it stays true until unbind. When it is
     * false, enqueue stops waiting for a connection.
     */
    boolean bound;

    final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder is ignored, and the queued requests keep waiting.
            if (!(binder instanceof LocationEngineBinder)) {
                return;
            }
            List<Runnable> queued;
            synchronized (pending) {
                service = ((LocationEngineBinder) binder).getService();
                // The requests are copied and cleared under the lock, then handed to the executor
                // outside it. The original order is kept, and requests enqueued from now on see a
                // non-null service and go straight to the executor.
                queued = new ArrayList<Runnable>(pending);
                pending.clear();
            }
            for (Runnable request : queued) {
                invoker.execute(request);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (pending) {
                // Because bound stays true, requests that arrive after a disconnect queue up again
                // until the service reconnects.
                service = null;
            }
        }
    };

    DraradexLocationProviderApiSupport(Context context, AuthStorage authStorage, SdkInfo sdkInfo) {
        // getApplicationContext can return null for some contexts, so the given context is kept as
        // a fallback.
        Context application = context.getApplicationContext();
        this.mContext = application != null ? application : context;
        this.authStorage = authStorage;
        this.sdkInfo = sdkInfo;
        // A single thread makes requests run strictly one after another. Making it a daemon thread
        // keeps it from holding the process alive.
        this.invoker = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, TAG);
                thread.setDaemon(true);
                return thread;
            }
        });
        Log.i(TAG, sdkInfo.toString());

        Intent intent = new Intent(mContext, LocationEngineService.class);
        try {
            // Starting the service as well as binding to it keeps the service running after
            // unbind, by Android's rules for started services.
            mContext.startService(intent);
            bound = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // After a failure here, bound stays false. Every later request then runs at once with
            // a null service and is logged as "engine not ready".
            Log.e(TAG, "cannot start the location engine", e);
        }
    }

    /**
     * Subclasses map the type, with an optional client entry, to a call on the engine. They return
     * its result, and a null result counts as not taken.
     */
    abstract ControllerResult invoke(LocationEngineService service, ClientEntry clientEntry, int type);

    protected void onDestroy() {
    }

    final void submit(final ClientEntry clientEntry, final int type, final boolean restartAtBoot) {
        if (restartAtBoot) {
            // The boot receiver is enabled on the caller's thread before the request is queued,
            // even if the request later fails.
            enableBootRestart();
        }
        enqueue(new Runnable() {
            @Override
            public void run() {
                LocationEngineService service;
                // Reading service under the lock gives the request the current value, which
                // onServiceDisconnected or unbind may have cleared.
                synchronized (pending) {
                    service = DraradexLocationProviderApiSupport.this.service;
                }
                ControllerResult result = null;
                try {
                    result = service != null ? invoke(service, clientEntry, type) : null;
                } catch (Exception e) {
                    Log.e(TAG, "request " + type + " failed", e);
                }
                // Only status 200 counts as taken. Any other status, a null result or an exception
                // is only logged, and the caller is not told.
                if (result == null || result.status != 200) {
                    Log.w(TAG, "request " + type + " not taken: " + (result != null ? result.message : "engine not ready"));
                }
            }
        });
    }

    final void submit(final int type, final boolean restartAtBoot) {
        if (type != DESTROY) {
            // Every type except DESTROY goes through as a request without a client entry.
            submit(null, type, restartAtBoot);
            return;
        }
        if (!mDestroyed.compareAndSet(0, 1)) {
            return;
        }
        // Destroy is queued behind the requests already submitted, so those run first. onDestroy
        // runs on the API thread, and unbind is posted to the main thread, where the connection
        // callbacks also run.
        enqueue(new Runnable() {
            @Override
            public void run() {
                onDestroy();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        unbind();
                    }
                });
            }
        });
    }

    /**
     * Runs at once on the API's thread when the service is bound, else once it is; after destroy
     * has unbound, requests are dropped.
     */
    final void enqueue(Runnable request) {
        synchronized (pending) {
            // Waiting is only worthwhile while a binding exists. With no binding, or with a
            // service already there, the request goes straight to the executor.
            if (service == null && bound) {
                pending.add(request);
                return;
            }
        }
        try {
            invoker.execute(request);
        } catch (RejectedExecutionException e) {
            // After unbind has shut the executor down, execute throws this, and the request is
            // dropped.
            Log.w(TAG, "request after destroy dropped");
        }
    }

    final void unbind() {
        synchronized (pending) {
            // Requests still waiting for a connection are discarded here, not run.
            pending.clear();
            service = null;
        }
        if (bound) {
            bound = false;
            try {
                mContext.unbindService(connection);
            } catch (Exception e) {
                Log.w(TAG, "unbind", e);
            }
        }
        // shutdown lets requests that are already queued on the executor finish, but it refuses
        // new ones.
        invoker.shutdown();
    }

    final void enableBootRestart() {
        ComponentName boot = new ComponentName(mContext, DraradexLocationProviderApiBootCompletedReceiver.class);
        PackageManager packageManager = mContext.getPackageManager();
        // The setting is read first so it is only written when it changes. DONT_KILL_APP keeps the
        // app's process alive while the component changes state.
        if (packageManager.getComponentEnabledSetting(boot) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            packageManager.setComponentEnabledSetting(boot, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
