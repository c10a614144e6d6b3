/*
 * Shows a long toast; it must be called on a thread with a Looper, normally the main thread.
 */
package com.elvirel.video.downloader.videodownloader.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
