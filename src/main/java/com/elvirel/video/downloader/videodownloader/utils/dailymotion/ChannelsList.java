package com.elvirel.video.downloader.videodownloader.utils.dailymotion;

/**
 * Response type of DailymotionApiInterface.getChannels; nothing reads its fields.
 */
public class ChannelsList {
}
