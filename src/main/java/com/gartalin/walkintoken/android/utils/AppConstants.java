/*
 * Fixed string settings shared across the app: the REST base address, the socket address for
 * challenge traffic, the day-only date pattern used for timestamps, and the local database file
 * name.
 */
package com.gartalin.walkintoken.android.utils;

public final class AppConstants {

    private AppConstants() {
        // This utility class is not publicly instantiable
    }

    public static final String BASE_API_URL = "https://m.stepcounter.example/api/v1/";
    public static final String SOCKET_SERVER_URL = "https://m.stepcounter.example:3000/challenges";
    public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd";
    public static final String DB_NAME = "WokenToken.db";

}
