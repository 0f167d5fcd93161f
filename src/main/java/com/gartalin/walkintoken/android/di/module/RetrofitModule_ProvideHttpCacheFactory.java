/*
 * Builds the OkHttp Cache for the graph. get() takes the Application from its provider and passes
 * it to the module's provideHttpCache, and throws NullPointerException if the module returns null.
 * create wraps a module and provider. proxyProvideHttpCache takes the Application directly, so it
 * uses neither the provider nor the null check.
 */
package com.gartalin.walkintoken.android.di.module;

import android.app.Application;

import okhttp3.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that hands the Application from its provider to the Retrofit module to build the Cache.
 */
public final class RetrofitModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final RetrofitModule module;

  private final Provider<Application> applicationProvider;

  public RetrofitModule_ProvideHttpCacheFactory(RetrofitModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is fetched from the provider on every call, so the provider must be able to
    // deliver it whenever a Cache is requested.
    return Preconditions.checkNotNull(
        module.provideHttpCache(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create(RetrofitModule module, Provider<Application> applicationProvider) {
    return new RetrofitModule_ProvideHttpCacheFactory(module, applicationProvider);
  }

  /** Proxies {@link RetrofitModule#provideHttpCache(Application)}. */
  public static Cache proxyProvideHttpCache(RetrofitModule instance, Application application) {
    return instance.provideHttpCache(application);
  }
}
