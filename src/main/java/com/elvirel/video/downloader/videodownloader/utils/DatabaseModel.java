package com.elvirel.video.downloader.videodownloader.utils;

/**
 * Application-wide binding of AppComponent; it carries no data.
 */
public class DatabaseModel {
}
