/*
 * Builds and holds the application-wide object graph. The Builder collects one ApplicationModule
 * and one RetrofitModule, the constructor wires a chain of providers from them, and the interface
 * methods hand out objects from that chain. On the network side, Application feeds the HTTP cache,
 * the cache feeds OkHttpClient, and the client plus Gson feed Retrofit. On the storage side,
 * Context and the database name feed DbOpenhelper, which feeds AppDbManager and then DbHelper.
 * Providers wrapped in DoubleCheck build their object on the first get() and return that same
 * object afterwards. Instances are created only through builder().build().
 */
package com.gartalin.walkintoken.android.di.component;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.gartalin.walkintoken.android.WokenTokenApp;
import com.gartalin.walkintoken.android.db.AppDbManager;
import com.gartalin.walkintoken.android.db.AppDbManager_Factory;
import com.gartalin.walkintoken.android.db.DbHelper;
import com.gartalin.walkintoken.android.db.DbOpenhelper;
import com.gartalin.walkintoken.android.db.DbOpenhelper_Factory;
import com.gartalin.walkintoken.android.di.module.ApplicationModule;
import com.gartalin.walkintoken.android.di.module.ApplicationModule_ProvideApplicationFactory;
import com.gartalin.walkintoken.android.di.module.ApplicationModule_ProvideContextFactory;
import com.gartalin.walkintoken.android.di.module.ApplicationModule_ProvideDatabaseNameFactory;
import com.gartalin.walkintoken.android.di.module.ApplicationModule_ProvideDbHelperFactory;
import com.gartalin.walkintoken.android.di.module.RetrofitModule;
import com.gartalin.walkintoken.android.di.module.RetrofitModule_ProvideGsonFactory;
import com.gartalin.walkintoken.android.di.module.RetrofitModule_ProvideHttpCacheFactory;
import com.gartalin.walkintoken.android.di.module.RetrofitModule_ProvideOkhttpClientFactory;
import com.gartalin.walkintoken.android.di.module.RetrofitModule_ProvideRetrofitFactory;
import com.gartalin.walkintoken.android.di.module.RetrofitModule_ProvidesApiServiceInterfaceFactory;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.network.ApiService_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("ALL")
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Not wrapped in DoubleCheck, so this component does not cache what it returns; DbHelper reaches
   * it through the cached provideDbHelperProvider.
   */
  private Provider<AppDbManager> appDbManagerProvider;

  private Provider<DbOpenhelper> dbOpenhelperProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Cache> provideHttpCacheProvider;

  private Provider<OkHttpClient> provideOkhttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Kept so that context() and application() can call the module directly instead of going through
   * a provider.
   */
  private ApplicationModule applicationModule;

  private Provider<Context> provideContextProvider;

  private Provider<DbHelper> provideDbHelperProvider;

  private Provider<ApiService> providesApiServiceInterfaceProvider;

  private Provider<String> provideDatabaseNameProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed into the factories created after it, so it must be
   * assigned before any line that uses it. Moving the Retrofit line above the OkHttpClient line,
   * for example, would hand that factory a null provider.
   */
  private void initialize(final Builder builder) {

    this.provideGsonProvider =
        DoubleCheck.provider(RetrofitModule_ProvideGsonFactory.create(builder.retrofitModule));

    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    this.provideHttpCacheProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideHttpCacheFactory.create(
                builder.retrofitModule, provideApplicationProvider));

    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideOkhttpClientFactory.create(
                builder.retrofitModule, provideHttpCacheProvider));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideRetrofitFactory.create(
                builder.retrofitModule, provideGsonProvider, provideOkhttpClientProvider));

    this.applicationModule = builder.applicationModule;
    // Unscoped: each new DbOpenhelper calls the module again for both its Context and its database
    // name.
    this.provideContextProvider =ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.provideDatabaseNameProvider = ApplicationModule_ProvideDatabaseNameFactory.create(builder.applicationModule);

    this.dbOpenhelperProvider = DbOpenhelper_Factory.create(provideContextProvider,provideDatabaseNameProvider);

    this.appDbManagerProvider = AppDbManager_Factory.create(dbOpenhelperProvider);

    // The DoubleCheck wrapper makes the first getDbHelper() call build a DbOpenhelper, then an
    // AppDbManager, then the DbHelper; every later call returns that one DbHelper.
    this.provideDbHelperProvider = DoubleCheck.provider(ApplicationModule_ProvideDbHelperFactory.create(builder.applicationModule,appDbManagerProvider));

    // The module builds ApiService from the Context provider alone, and the result is cached; this
    // path does not go through injectApiService below.
    this.providesApiServiceInterfaceProvider =DoubleCheck.provider(RetrofitModule_ProvidesApiServiceInterfaceFactory.create(builder.retrofitModule,provideContextProvider));
  }

  @Override
  public void inject(ApiService apiService) {
    injectApiService(apiService);
  }

  /**
   * Does nothing, so WokenTokenApp receives no field values from this graph.
   */
  @Override
  public void inject(WokenTokenApp app) {
  }

  @Override
  public Context context() {
    // Calls the module directly on every call rather than through provideContextProvider. It
    // throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        ApplicationModule_ProvideContextFactory.proxyProvideContext(applicationModule),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Application application() {
    return Preconditions.checkNotNull(
        ApplicationModule_ProvideApplicationFactory.proxyProvideApplication(applicationModule),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DbHelper getDbHelper() {
    return provideDbHelperProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    // Returns the single cached Retrofit, built on first use from the cached Gson and
    // OkHttpClient.
    return provideRetrofitProvider.get();
  }

  @Override
  public ApiService getApiServiceInterface() {
    return providesApiServiceInterfaceProvider.get();
  }


  /**
   * Writes the cached Retrofit and Gson into a caller-supplied ApiService; this Gson is the same
   * instance that was handed to the Retrofit factory.
   */
  private ApiService injectApiService(ApiService instance) {
    ApiService_MembersInjector.injectRetrofit(instance, provideRetrofitProvider.get());
    ApiService_MembersInjector.injectGson(instance, provideGsonProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
    private RetrofitModule retrofitModule;

    private Builder() {}

    /**
     * RetrofitModule is checked first, so when both modules are missing the message names
     * RetrofitModule; either missing module stops build() with IllegalStateException.
     */
    public ApplicationComponent build() {
      if (retrofitModule == null) {
        throw new IllegalStateException(RetrofitModule.class.getCanonicalName() + " must be set");
      }
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException at once on a null module, so a null never reaches
      // the checks in build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }
  }
}
