package com.gartalin.walkintoken.android.ui.splash.requestmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the version check: the installed app's version name and code.
 */
public class AppUpdateRequest {

    @SerializedName("version_name")
    private String versionName;
    @SerializedName("version_code")
    private String versionCode;

    /**
     * Both values go out as JSON strings, version_code included.
     */
    public AppUpdateRequest(String versionName, String versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
