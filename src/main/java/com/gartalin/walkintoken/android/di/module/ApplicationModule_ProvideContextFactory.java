/*
 * Dagger Factory for the @ApplicationContext Context: get calls ApplicationModule.provideContext
 * on every call and rejects null, while the static proxy skips that check.
 */
package com.gartalin.walkintoken.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that asks the Application module for its Context.
 */
public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The module returns its Application, so this fails only if the module was built with null.
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module; nothing is provided until get is called.
   */
  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideContext()}. */
  public static Context proxyProvideContext(ApplicationModule instance) {
    return instance.provideContext();
  }
}
