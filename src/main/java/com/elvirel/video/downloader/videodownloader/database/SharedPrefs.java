/*
 * Thin injectable wrapper over an Android SharedPreferences instance that reads and writes
 * booleans, ints and strings by key; each getter returns the given default when the key is absent.
 */
package com.elvirel.video.downloader.videodownloader.database;

import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPrefs {

    private SharedPreferences preferences;

    @Inject
    public SharedPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean getSpBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getSpInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getSpString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Each setter opens its own editor and uses apply(), so the value is visible to later reads at
     * once but written to disk asynchronously.
     */
    public void setSpBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setSpInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void setSpString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
