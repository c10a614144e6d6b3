package com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities;

import android.os.Environment;

import com.elvirel.video.downloader.activity.Album;
import com.elvirel.video.downloader.activity.CustomMedia;

import java.util.ArrayList;

/**
 * Media lists shared by the downloaded-videos grid and the video player: AppUtils fills them and
 * the screens read them. Also the intent keys that open one folder.
 */
public class Constants {
    public static final String INT_albumName = "albumName";
    public static final String INT_bucketId = "bucketId";
    public static final String EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoPlayer";

    public static ArrayList<CustomMedia> VIDEO_ALBUM_LIST = new ArrayList<>();
    public static ArrayList<CustomMedia> VIDEO_LIST = new ArrayList<>();
    public static ArrayList<Album> VideoList = new ArrayList<>();
    public static ArrayList<CustomMedia> PHOTO_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<CustomMedia> PHOTO_LIST = new ArrayList<>();
    public static ArrayList<Album> albumListNew = new ArrayList<>();
}
