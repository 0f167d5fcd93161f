/*
 * Builds the OkHttpClient for the graph from a Cache. Each get() first asks the Cache provider for
 * a cache, then hands it to the module's provideOkhttpClient, so every client request also
 * requests a Cache. A null client from the module raises NullPointerException;
 * proxyProvideOkhttpClient skips that check.
 */
package com.gartalin.walkintoken.android.di.module;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that hands the Cache from its provider to the Retrofit module to build the OkHttpClient.
 */
public final class RetrofitModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<Cache> cacheProvider;

  public RetrofitModule_ProvideOkhttpClientFactory(RetrofitModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // cacheProvider.get() runs before provideOkhttpClient, so an exception thrown while obtaining
    // the Cache surfaces from this get().
    return Preconditions.checkNotNull(
        module.provideOkhttpClient(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(RetrofitModule module, Provider<Cache> cacheProvider) {
    return new RetrofitModule_ProvideOkhttpClientFactory(module, cacheProvider);
  }

  /** Proxies {@link RetrofitModule#provideOkhttpClient(Cache)}. */
  public static OkHttpClient proxyProvideOkhttpClient(RetrofitModule instance, Cache cache) {
    return instance.provideOkhttpClient(cache);
  }
}
