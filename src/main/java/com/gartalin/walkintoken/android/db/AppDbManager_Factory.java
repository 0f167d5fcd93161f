package com.gartalin.walkintoken.android.db;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AppDbManager around the DbOpenhelper from its provider on every
 * get call.
 */
public final class AppDbManager_Factory implements Factory<AppDbManager> {
  private final Provider<DbOpenhelper> dbOpenhelperProvider;

  public AppDbManager_Factory(Provider<DbOpenhelper> dbOpenhelperProvider) {
    this.dbOpenhelperProvider = dbOpenhelperProvider;
  }

  @Override
  public AppDbManager get() {
    // Each get builds a new manager around whatever helper the provider gives. This class caches
    // nothing.
    return new AppDbManager(dbOpenhelperProvider.get());
  }

  public static Factory<AppDbManager> create(Provider<DbOpenhelper> dbOpenhelperProvider) {
    return new AppDbManager_Factory(dbOpenhelperProvider);
  }

  /** Proxies {@link AppDbManager#AppDbManager(DbOpenhelper)}. */
  public static AppDbManager newAppDbManager(DbOpenhelper dbOpenhelper) {
    // Takes the helper directly, for callers that already hold one.
    return new AppDbManager(dbOpenhelper);
  }
}
