/*
 * Wraps SharedPreferences with string and boolean getters and setters; a getter returns the
 * default when the key is absent.
 */
package com.dorlanex.infrastructure.localstroage;

import android.content.SharedPreferences;

public class LocalStorage {

    private final SharedPreferences preferences;

    LocalStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
