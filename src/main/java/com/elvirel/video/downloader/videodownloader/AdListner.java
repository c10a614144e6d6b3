/*
 * Single-method callback interface whose implementers run their own code when onAdclosed is
 * invoked.
 */
package com.elvirel.video.downloader.videodownloader;

public interface AdListner {

    void onAdclosed();
}
