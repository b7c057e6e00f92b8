package io.simi.homo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App settings in the default SharedPreferences; initialize runs once in Homo.onCreate.
 */
public class Preference {

    /**
     * Null until initialize runs. Every accessor dereferences it, so a call before Homo.onCreate
     * throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Null when the key was never saved.
     */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * False when the key was never saved.
     */
    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * apply writes to disk asynchronously, but getters see the new value at once.
     */
    public static void apply(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void apply(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void apply(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Removes every key in the default preferences, not only the keys written through this class.
     */
    public static void clear() {
        preferences.edit().clear().apply();
    }
}
