/*
 * A plain Serializable holder, so a whole status can travel as an intent extra, as Image_Screen
 * uses it. File name and path are public fields. Date, type, size and destination are private
 * behind accessors.
 */
package com.elvirel.video.downloader.videodownloader.bean;

import java.io.Serializable;

/**
 * One status file: its name, path, age, MIME type, size text and the path a save copies it to.
 */
public class WAStatus implements Serializable {
    /**
     * These are public and also wrapped by getters and setters, so code may read or set them
     * either way.
     */
    public String mFileName, mFilePath;
    private String mDate, mStatusType, mFileSize, mDestPath;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getStatusType() {
        return mStatusType;
    }

    public void setStatusType(String statusType) {
        mStatusType = statusType;
    }

    public String getFileSize() {
        return mFileSize;
    }

    public void setFileSize(String fileSize) {
        mFileSize = fileSize;
    }

    public String getDestPath() {
        return mDestPath;
    }

    public void setDestPath(String destPath) {
        mDestPath = destPath;
    }
}
