/*
 * Unlike PRDownloader's builder, this one has no tag, priority, header or timeout setters.
 */
package com.downloader;

/** Stand-in for PRDownloader's request builder. */
public class DownloadRequestBuilder {
    private final String url, dirPath, fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
