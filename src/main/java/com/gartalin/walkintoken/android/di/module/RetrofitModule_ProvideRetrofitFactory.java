/*
 * Builds the Retrofit instance for the graph. get() requests a Gson and an OkHttpClient from its
 * two providers and passes both to the module's provideRetrofit in one call. A null Retrofit
 * raises NullPointerException. create only stores the module and providers, and nothing is
 * resolved until get().
 */
package com.gartalin.walkintoken.android.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory that hands the Gson and OkHttpClient from its providers to the Retrofit module to
 * build the Retrofit instance.
 */
public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideRetrofitFactory(RetrofitModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the Gson provider is asked before the
    // OkHttpClient provider, and a failure in the first stops the second from being asked.
    return Preconditions.checkNotNull(
        module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(RetrofitModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }

  /** Proxies {@link RetrofitModule#provideRetrofit(Gson, OkHttpClient)}. */
  public static Retrofit proxyProvideRetrofit(RetrofitModule instance, Gson gson,
      OkHttpClient okHttpClient) {
    // For callers that already hold both dependencies; unlike get(), a null result from the module
    // is returned unchecked.
    return instance.provideRetrofit(gson, okHttpClient);
  }
}
