package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/** Replacement for ExoPlayer 2's Util.getUserAgent: the app name and the Android version. */
public final class Util {
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
