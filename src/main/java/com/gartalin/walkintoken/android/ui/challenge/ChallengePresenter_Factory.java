/*
 * Builds ChallengePresenter instances from four providers, one per constructor argument. The
 * static create only wraps the providers, and nothing is built until get() is called.
 */
package com.gartalin.walkintoken.android.ui.challenge;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class ChallengePresenter_Factory implements Factory<ChallengePresenter> {
    private final Provider<DbHelper> dbHelperProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    private final Provider<ApiService> apiServiceProvider;

    public ChallengePresenter_Factory(
            Provider<DbHelper> dbHelperProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider,
            Provider<ApiService> apiServiceProvider) {
        this.dbHelperProvider = dbHelperProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    /**
     * Each call pulls a value from every provider and returns a new presenter; no instance is
     * cached here, so two calls give two presenters.
     */
    @Override
    public ChallengePresenter get() {
        // Argument order matches the constructor: DbHelper, SchedulerProvider,
        // CompositeDisposable, ApiService. Changing the constructor means changing this call.
        return new ChallengePresenter(
                dbHelperProvider.get(),
                schedulerProvider.get(),
                compositeDisposableProvider.get(),
                apiServiceProvider.get());
    }

    /**
     * Does the same as the constructor, but returns the result typed as Factory.
     */
    public static Factory<ChallengePresenter> create(
            Provider<DbHelper> dbHelperProvider,
            Provider<SchedulerProvider> schedulerProvider,
            Provider<CompositeDisposable> compositeDisposableProvider,
            Provider<ApiService> apiServiceProvider) {
        return new ChallengePresenter_Factory(
                dbHelperProvider,
                schedulerProvider,
                compositeDisposableProvider,
                apiServiceProvider);
    }
}
