/*
 * Dagger module for the application-wide graph. It hands out the Application both as Application
 * and as the @ApplicationContext Context. It supplies the AppConstants database name that
 * DbOpenhelper receives, and binds DbHelper to AppDbManager.
 */
package com.gartalin.walkintoken.android.di.module;

import android.app.Application;
import android.content.Context;

import com.gartalin.walkintoken.android.db.AppDbManager;
import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.di.ApplicationContext;
import com.gartalin.walkintoken.android.di.DatabaseInfo;
import com.gartalin.walkintoken.android.utils.AppConstants;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ApplicationModule {

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @ApplicationContext
    Context provideContext() {
        return application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @DatabaseInfo
    String provideDatabaseName() {
        return AppConstants.DB_NAME;
    }

    @Provides
    @Singleton
    DbHelper provideDbHelper(AppDbManager appDbManager) {
        return appDbManager;
    }
}
