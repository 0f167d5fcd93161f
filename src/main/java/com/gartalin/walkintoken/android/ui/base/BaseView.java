package com.gartalin.walkintoken.android.ui.base;

import android.os.Bundle;

/**
 * What every screen offers its presenter: the loading indicator, API results and token expiry.
 */
public interface BaseView {

    /**
     * Presenters call removeWait once per request, on success, error and token expiry alike.
     */
    void showWait();

    void removeWait();

    <T> void onAPISuccessResponse(int statusCode, int requestCode, Class<T> classType, T response, Bundle requestBundle);

    void onAPIFailure(int statusCode, int requestCode, String message);

    void openActivityOnTokenExpire();
}
