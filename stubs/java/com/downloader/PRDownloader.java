package com.downloader;

/** Stand-in for PRDownloader's entry point; DownloadRequest does the download through OkHttp. */
public class PRDownloader {
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
