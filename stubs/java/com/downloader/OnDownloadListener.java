package com.downloader;

/** Stand-in for PRDownloader's completion listener; called on the main thread. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
