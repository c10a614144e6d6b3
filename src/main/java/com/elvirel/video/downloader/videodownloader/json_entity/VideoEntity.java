package com.elvirel.video.downloader.videodownloader.json_entity;

/**
 * Element type of Vimeo_Presenter's video list; it carries no data.
 */
public class VideoEntity {
}
