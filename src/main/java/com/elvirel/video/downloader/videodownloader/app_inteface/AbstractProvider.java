/*
 * Single-method source of an untyped list of items for callers.
 */
package com.elvirel.video.downloader.videodownloader.app_inteface;

import java.util.List;

public interface AbstractProvider {

    List<?> getList();
}
