package com.draradex.android.sdk.core;

import android.content.Context;

import java.util.List;

/**
 * What the SDK is in the app that embeds it: the app's package, the features it offers and its
 * version.
 */
public final class SdkInfo {
    final String packageName;
    final List<String> features;
    final String version;

    public SdkInfo(Context context, List<String> features, String version) {
        // Only the package name is kept, not the context, so an SdkInfo holds no reference to the
        // caller's context.
        this.packageName = context.getPackageName();
        this.features = features;
        this.version = version;
    }

    @Override
    public String toString() {
        return "Draradex SDK " + version + " " + features + " in " + packageName;
    }
}
