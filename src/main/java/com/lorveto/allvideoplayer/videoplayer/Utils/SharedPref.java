package com.lorveto.allvideoplayer.videoplayer.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Date;

public class SharedPref {

    /** Stores the time from which media counts as recent. */
    public static void setRecentTime(Context context, Date date) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("recent_time", date.getTime()).apply();
    }
}
