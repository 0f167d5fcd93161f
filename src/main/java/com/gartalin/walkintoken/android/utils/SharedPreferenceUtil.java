/*
 * All reads and writes go through two static fields, so init must run before any other method, or
 * the first call throws NullPointerException. One shared editor serves every put, remove and
 * clear.
 */
package com.gartalin.walkintoken.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's one preference file. Each put is applied at once (readable straight away); save()
 * also writes the file to disk. Doubles are kept as their long bits, models as Gson JSON.
 */
public class SharedPreferenceUtil {

    private static final String PREF_NAME = "WokenTokenPref";

    /**
     * Both stay null until init runs.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * One editor is reused, so a save() commits whatever earlier puts queued on it.
     */
    private static SharedPreferences.Editor editor;
    private static final Gson gson = new Gson();

    private SharedPreferenceUtil() {
    }

    /**
     * Calling init again replaces both the preferences and the editor.
     */
    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static void putValue(String key, String value) {
        editor.putString(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public static void putValue(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public static void putValue(String key, long value) {
        editor.putLong(key, value).apply();
    }

    /**
     * Stores the raw IEEE bits as a long, since preferences have no double type; for example, 1.5
     * is kept as 0x3FF8000000000000. Read such a key back only with getDouble.
     */
    public static void putValue(String key, double value) {
        editor.putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static <T> void putValue(String key, Class<T> classType, T model) {
        // The model is stored as Gson JSON built from classType; getModel parses it back with the
        // same class.
        editor.putString(key, gson.toJson(model, classType)).apply();
    }

    public static String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    public static double getDouble(String key, double defaultValue) {
        // The default is turned into bits too, so a missing key returns defaultValue exactly.
        return Double.longBitsToDouble(sharedPreferences.getLong(key, Double.doubleToRawLongBits(defaultValue)));
    }

    /** The stored model, or null when there is none. */
    public static <T> T getModel(String key, Class<T> classType) {
        String json = sharedPreferences.getString(key, null);
        // Gson may throw if the stored text is not valid JSON for classType.
        return json == null ? null : gson.fromJson(json, classType);
    }

    public static void remove(String key) {
        editor.remove(key).apply();
    }

    public static boolean save() {
        // commit writes synchronously and returns false if the write fails.
        return editor.commit();
    }

    public static void clear() {
        // Removes every key in the file, and writes synchronously.
        editor.clear().commit();
    }
}
