/*
 * Builds the app's HTTP stack as singletons. These are a Gson instance, a 10 MiB disk cache in the
 * app's cache directory, and an OkHttp client that refuses requests while offline. A Retrofit
 * instance then combines Gson, the RxJava2 adapter and that client, and ApiService is built from
 * the application context.
 */
package com.gartalin.walkintoken.android.di.module;

import android.app.Application;
import android.content.Context;

import com.gartalin.walkintoken.android.di.ApplicationContext;
import com.gartalin.walkintoken.android.network.ApiService;
import com.gartalin.walkintoken.android.network.NoConnectivityException;
import com.gartalin.walkintoken.android.utils.AppConstants;
import com.gartalin.walkintoken.android.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class RetrofitModule {

    /**
     * Used only by the interceptor, which checks connectivity on every request.
     */
    private final Context context;

    public RetrofitModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Provides
    @Singleton
    Cache provideHttpCache(Application application) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most this response cache keeps on disk.
        return new Cache(application.getCacheDir(), 10 * 1024 * 1024);
    }

    @Provides
    @Singleton
    OkHttpClient provideOkhttpClient(Cache cache) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(chain -> {
                    if (!NetworkUtils.isNetworkConnected(context)) {
                        throw new NoConnectivityException();
                    }
                    return chain.proceed(chain.request());
                })
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("wokentoken.api.url", AppConstants.BASE_API_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    @Provides
    @Singleton
    ApiService providesApiServiceInterface(@ApplicationContext Context context) {
        // The context is the @ApplicationContext one from ApplicationModule, so the service never
        // holds an Activity.
        return new ApiService(context);
    }
}
