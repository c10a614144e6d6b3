package com.downloader;

/** Stand-in for PRDownloader's progress report: bytes written so far and the expected total. */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
