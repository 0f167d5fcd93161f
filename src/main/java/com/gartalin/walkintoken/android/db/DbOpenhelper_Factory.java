package com.gartalin.walkintoken.android.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new DbOpenhelper from the context and database name providers on
 * every get call.
 */
public final class DbOpenhelper_Factory implements Factory<DbOpenhelper> {
  private final Provider<Context> contextProvider;

  private final Provider<String> dbNameProvider;

  public DbOpenhelper_Factory(Provider<Context> contextProvider, Provider<String> dbNameProvider) {
    this.contextProvider = contextProvider;
    this.dbNameProvider = dbNameProvider;
  }

  @Override
  public DbOpenhelper get() {
    // Both providers are asked again on every get, and a new helper is built each time.
    return new DbOpenhelper(contextProvider.get(), dbNameProvider.get());
  }

  public static Factory<DbOpenhelper> create(Provider<Context> contextProvider,
      Provider<String> dbNameProvider) {
    return new DbOpenhelper_Factory(contextProvider, dbNameProvider);
  }

  /** Proxies {@link DbOpenhelper#DbOpenhelper(Context, String)}. */
  public static DbOpenhelper newDbOpenhelper(Context context, String dbName) {
    // Takes the values directly, without the providers.
    return new DbOpenhelper(context, dbName);
  }
}
