package com.downloader;

/** Stand-in for PRDownloader's error report; the app reads nothing from it. */
public class Error {
}
