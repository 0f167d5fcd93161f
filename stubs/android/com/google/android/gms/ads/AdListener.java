// Stand-in for com.google.android.gms.ads.AdListener (play-services-ads), an ad service that can't
// be had here: the callbacks the ad stand-ins call.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
