package com.gartalin.walkintoken.android.network;

/**
 * Result callback for API calls. statusCode is the reply's HTTP status (or an app code for a
 * failed transport), and clazz is the type the body was parsed to.
 */
public interface ApiCallBack {
    <T> void onSuccess(int statusCode, Class<T> clazz, T t);

    /**
     * Kept separate from onError so an expired or rejected auth token can be handled apart from
     * other failures.
     */
    void onTokenInvalid(int statusCode, String message);

    void onError(int statusCode, String message);
}
