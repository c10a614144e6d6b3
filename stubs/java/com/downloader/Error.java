package com.downloader;

/** Stand-in for PRDownloader's error report: what made the download fail. */
public class Error {
    private final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return String.valueOf(cause);
    }
}
