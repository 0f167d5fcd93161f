package com.gartalin.walkintoken.android.network;

/**
 * Result callback for API calls. requestCode tells the receiver which request finished, and clazz
 * is the type the body was parsed to.
 */
public interface ApiCallBack {
    <T> void onSuccess(int requestCode, Class<T> clazz, T t);

    /**
     * Kept separate from onError so an expired or rejected auth token can be handled apart from
     * other failures.
     */
    void onTokenInvalid(int requestCode, String message);

    void onError(int requestCode, String message);
}
