/*
 * Declares the app-wide singleton graph built from ApplicationModule and RetrofitModule and
 * exposes its shared objects to dependent components.
 */
package com.gartalin.walkintoken.android.di.component;

import android.app.Application;
import android.content.Context;

import com.gartalin.walkintoken.android.WokenTokenApp;
import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.di.ApplicationContext;
import com.gartalin.walkintoken.android.di.module.ApplicationModule;
import com.gartalin.walkintoken.android.di.module.RetrofitModule;
import com.gartalin.walkintoken.android.network.ApiService;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {ApplicationModule.class, RetrofitModule.class})
public interface ApplicationComponent {
    void inject(WokenTokenApp app);

    void inject(ApiService apiService);


    // Only these provision methods are visible to ActivityComponent, which depends on this
    // component; a binding left off this list cannot reach activity-level targets.
    @ApplicationContext
    Context context();

    Application application();

    DbHelper getDbHelper();

    Retrofit getRetrofit();

    ApiService getApiServiceInterface();

}
