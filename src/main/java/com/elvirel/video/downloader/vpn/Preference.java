/*
 * Writes boolean flags by key into the private "vpn_preference" preferences file; apply() updates
 * the in-memory copy at once and saves to disk in the background.
 */
package com.elvirel.video.downloader.vpn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The VPN screen's stored flags.
 */
public class Preference {
    private final SharedPreferences preferences;

    public Preference(Context context) {
        preferences = context.getSharedPreferences("vpn_preference", Context.MODE_PRIVATE);
    }

    public void setBooleanpreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
