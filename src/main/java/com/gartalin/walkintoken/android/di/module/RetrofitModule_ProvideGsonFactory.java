/*
 * Supplies Gson to the Dagger graph. Each get() calls the module's provideGson again, since this
 * factory keeps no instance, and throws NullPointerException if the result is null.
 * proxyProvideGson calls the same method directly and skips that check.
 */
package com.gartalin.walkintoken.android.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that asks the Retrofit module for its Gson.
 */
public final class RetrofitModule_ProvideGsonFactory implements Factory<Gson> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideGsonFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(RetrofitModule module) {
    return new RetrofitModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link RetrofitModule#provideGson()}. */
  public static Gson proxyProvideGson(RetrofitModule instance) {
    return instance.provideGson();
  }
}
