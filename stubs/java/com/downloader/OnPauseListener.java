package com.downloader;

/** Stand-in for PRDownloader's listener of the same name; called on the main thread. */
public interface OnPauseListener {
    void onPause();
}
