// Stand-in for com.google.android.gms.ads.AdRequest (play-services-ads), an ad service that can't
// be had here: a request carries nothing the stand-in ads use.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
