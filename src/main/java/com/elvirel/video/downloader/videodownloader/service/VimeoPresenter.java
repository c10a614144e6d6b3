/*
 * Holds a Context and a DownloadModel. A javax.inject container can build it through the @Inject
 * constructor and then fill the injected field after construction.
 */
package com.elvirel.video.downloader.videodownloader.service;

import android.content.Context;

import com.elvirel.video.downloader.videodownloader.json_entity.VideoEntity;
import com.elvirel.video.downloader.videodownloader.utils.DownloadModel;

import java.util.ArrayList;

import javax.inject.Inject;

public class VimeoPresenter {

    private Context context;
    private ArrayList<VideoEntity> listVideo = new ArrayList<>();

    @Inject
    public DownloadModel downloadModel;

    @Inject
    public VimeoPresenter(Context context) {
        this.context = context;
    }
}
