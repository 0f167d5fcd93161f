/*
 * Dagger Factory for the @DatabaseInfo String: get returns ApplicationModule.provideDatabaseName,
 * and DbOpenhelper takes that value as its file name.
 */
package com.gartalin.walkintoken.android.di.module;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that asks the Application module for its String.
 */
public final class ApplicationModule_ProvideDatabaseNameFactory implements Factory<String> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDatabaseNameFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the constant
    // is null.
    return Preconditions.checkNotNull(
        module.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; nothing is read until get is called.
   */
  public static Factory<String> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDatabaseNameFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideDatabaseName()}. */
  public static String proxyProvideDatabaseName(ApplicationModule instance) {
    return instance.provideDatabaseName();
  }
}
