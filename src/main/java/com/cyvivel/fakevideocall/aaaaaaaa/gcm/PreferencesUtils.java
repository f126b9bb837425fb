/*
 * Wraps the app's private SharedPreferences file for string values. getInstance builds a new
 * wrapper on the application context on each call.
 */
package com.cyvivel.fakevideocall.aaaaaaaa.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string preferences. SharedPreferences are already one per app and name, so each
 * instance reads and writes the same store.
 */
public class PreferencesUtils {

    private static final String PREFS_NAME = "app_prefs";
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    // Empty when the key was never set.
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getPrefString already sees the value.
        preferences.edit().putString(key, value).apply();
    }
}
