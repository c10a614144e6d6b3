package com.elvirel.video.downloader.videodownloader.utils;

/**
 * Injected into Vimeo_Presenter; it carries no data.
 */
public class DownloadModel {
}
