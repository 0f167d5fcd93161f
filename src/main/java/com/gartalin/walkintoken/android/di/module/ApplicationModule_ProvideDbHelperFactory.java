/*
 * Supplies a DbHelper by passing an AppDbManager from appDbManagerProvider to
 * ApplicationModule.provideDbHelper. Each get call first fetches the manager from its provider, so
 * whether the manager is shared depends on that provider. A null result from the module is
 * rejected with a NullPointerException and the given message. create is a plain constructor
 * wrapper, and the static proxy invokes the module method directly without the null check.
 */
package com.gartalin.walkintoken.android.di.module;

import com.gartalin.walkintoken.android.db.AppDbManager;
import com.gartalin.walkintoken.android.db.DbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDbHelperFactory implements Factory<DbHelper> {
  private final ApplicationModule module;

  private final Provider<AppDbManager> appDbManagerProvider;

  public ApplicationModule_ProvideDbHelperFactory(ApplicationModule module,
      Provider<AppDbManager> appDbManagerProvider) {
    this.module = module;
    this.appDbManagerProvider = appDbManagerProvider;
  }

  @Override
  public DbHelper get() {
    return Preconditions.checkNotNull(
        module.provideDbHelper(appDbManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DbHelper> create(ApplicationModule module,
      Provider<AppDbManager> appDbManagerProvider) {
    return new ApplicationModule_ProvideDbHelperFactory(module, appDbManagerProvider);
  }

  /** Proxies {@link ApplicationModule#provideDbHelper(AppDbManager)}. */
  public static DbHelper proxyProvideDbHelper(ApplicationModule instance,
      AppDbManager appDbManager) {
    return instance.provideDbHelper(appDbManager);
  }
}
