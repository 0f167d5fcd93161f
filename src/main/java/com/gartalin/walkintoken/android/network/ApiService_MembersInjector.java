/*
 * Dagger members injector for ApiService: it holds providers for Retrofit and Gson and, when
 * injectMembers runs, takes one value from each and assigns it straight to ApiService's
 * package-visible fields. ApiService triggers this from its constructor through the application
 * component.
 */
package com.gartalin.walkintoken.android.network;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiService_MembersInjector implements MembersInjector<ApiService> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Gson> gsonProvider;

  public ApiService_MembersInjector(
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ApiService> create(
      Provider<Retrofit> retrofitProvider, Provider<Gson> gsonProvider) {
    return new ApiService_MembersInjector(retrofitProvider, gsonProvider);
  }

  @Override
  public void injectMembers(ApiService instance) {
    // Each injection calls get() again, so whether ApiService instances share one Retrofit and
    // Gson depends on the providers' scope.
    injectRetrofit(instance, retrofitProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectRetrofit(ApiService instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectGson(ApiService instance, Gson gson) {
    instance.gson = gson;
  }
}
