/*
 * Reads and writes the app's default SharedPreferences through the application context, choosing
 * the typed getter or setter from the runtime type of the default or the value. Only Integer and
 * Boolean have their own branches; every other value goes down the String path.
 */
package io.simi.homo.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读写，值的类型由默认值决定（Integer、Boolean、String）。
 */
public class PreferenceUtils {

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (defValue instanceof Integer) {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException here.
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defValue));
        } else if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defValue));
        }
        // Any other default, including null, is read as a String; a non-null default of another
        // type, such as a Long, fails the cast with ClassCastException.
        return (T) preferences.getString(key, (String) defValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A value that is not Integer, Boolean or String fails this cast; a null value removes
            // the key, as putString with null does.
            editor.putString(key, (String) value);
        }
        // apply commits to memory at once and writes to disk in the background, returning no
        // result.
        editor.apply();
    }
}
