/*
 * Shared base for presenters. It keeps the database helper, scheduler provider, disposable
 * container and API service given by the subclass constructor and exposes each through a getter.
 * Subclasses add their request subscriptions to getCompositeDisposable() so that stop() cancels
 * them together.
 */
package com.gartalin.walkintoken.android.ui.base;

import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds what every presenter works with; stop() disposes the requests it started.
 */
public class BasePresenter {

    private final DbHelper dbHelper;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private final ApiService apiService;

    public BasePresenter(DbHelper dbHelper, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable, ApiService apiService) {
        this.dbHelper = dbHelper;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
        this.apiService = apiService;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public ApiService getApiService() {
        return apiService;
    }

    public void stop() {
        // clear() disposes every added subscription but leaves the container usable, so the
        // presenter can start new requests after stop(); dispose() would make it reject later
        // additions.
        compositeDisposable.clear();
    }
}
