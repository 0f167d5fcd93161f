/*
 * Builds the ApiService by handing a Context from contextProvider to
 * RetrofitModule.providesApiServiceInterface. get resolves the Context, delegates to the module
 * and throws a NullPointerException with the given message when the module returns null, so get
 * never hands out null. create wraps the constructor, and the static proxy calls the module method
 * with a caller-supplied Context and no null check.
 */
package com.gartalin.walkintoken.android.di.module;

import android.content.Context;

import com.gartalin.walkintoken.android.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitModule_ProvidesApiServiceInterfaceFactory implements Factory<ApiService> {
  private final RetrofitModule module;

  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvidesApiServiceInterfaceFactory(RetrofitModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.providesApiServiceInterface(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(RetrofitModule module,
      Provider<Context> contextProvider) {
    return new RetrofitModule_ProvidesApiServiceInterfaceFactory(module, contextProvider);
  }

  /** Proxies {@link RetrofitModule#providesApiServiceInterface(Context)}. */
  public static ApiService proxyProvidesApiServiceInterface(RetrofitModule instance,
      Context context) {
    return instance.providesApiServiceInterface(context);
  }
}
