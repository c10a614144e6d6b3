package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the Google Mobile Ads logger that app/helpers/StringHelpers.kt calls. */
public final class zzcgs {
    public static void zzg(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
