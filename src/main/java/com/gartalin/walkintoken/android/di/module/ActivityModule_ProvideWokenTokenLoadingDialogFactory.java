/*
 * Supplies WokenTokenLoadingDialog instances by calling
 * ActivityModule.provideWokenTokenLoadingDialog with a Context taken from contextProvider. get
 * asks the provider for a Context on every call and hands it to the module. If the module returns
 * null, checkNotNull throws a NullPointerException carrying the given message. create is a plain
 * wrapper around the constructor, while the static proxy calls the module method directly, with no
 * provider lookup and no null check.
 */
package com.gartalin.walkintoken.android.di.module;

import android.content.Context;

import com.gartalin.walkintoken.android.view.WokenTokenLoadingDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideWokenTokenLoadingDialogFactory implements Factory<WokenTokenLoadingDialog> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  public ActivityModule_ProvideWokenTokenLoadingDialogFactory(ActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WokenTokenLoadingDialog get() {
    return Preconditions.checkNotNull(
        module.provideWokenTokenLoadingDialog(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WokenTokenLoadingDialog> create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new ActivityModule_ProvideWokenTokenLoadingDialogFactory(module, contextProvider);
  }

  /** Proxies {@link ActivityModule#provideWokenTokenLoadingDialog(Context)}. */
  public static WokenTokenLoadingDialog proxyProvideWokenTokenLoadingDialog(ActivityModule instance,
      Context context) {
    return instance.provideWokenTokenLoadingDialog(context);
  }
}
