package com.elvirel.video.downloader.videodownloader.utils;

/**
 * Injected into VimeoPresenter; it carries no data.
 */
public class DownloadModel {
}
