package com.elvirel.video.downloader.videodownloader.json_entity;

/**
 * Element type of VimeoPresenter's video list; it carries no data.
 */
public class VideoEntity {
}
