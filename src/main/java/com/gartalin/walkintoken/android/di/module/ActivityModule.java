/*
 * Dagger module for one Activity's graph. It exposes the Activity as the @ActivityContext Context.
 * None of its methods is scoped, so each request gets a fresh scheduler provider, disposable
 * container and loading dialog.
 */
package com.gartalin.walkintoken.android.di.module;

import android.app.Activity;
import android.content.Context;

import com.gartalin.walkintoken.android.di.ActivityContext;
import com.gartalin.walkintoken.android.utils.rx.AppSchedulerProvider;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;
import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.Module;
import dagger.Provides;
import io.reactivex.disposables.CompositeDisposable;

@Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @ActivityContext
    Context provideContext() {
        return activity;
    }

    @Provides
    SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    /**
     * Unscoped, so each injection point gets its own container, and disposing one leaves the
     * others running.
     */
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    /**
     * Built on the Activity context rather than the application one, since a dialog needs a window
     * that belongs to an Activity.
     */
    @Provides
    WokenTokenLoadingDialog provideWokenTokenLoadingDialog(@ActivityContext Context context) {
        return new WokenTokenLoadingDialog(context);
    }
}
