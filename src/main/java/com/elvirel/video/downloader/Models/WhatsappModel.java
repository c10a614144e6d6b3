/*
 * Holds one media file's path and whether it counts as saved, and can travel inside a Bundle or
 * Intent through Parcel. writeToParcel writes the path, then the flag as an int. The Parcel
 * constructor reads them back in that same order, so the two must change together.
 */
package com.elvirel.video.downloader.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class WhatsappModel implements Parcelable {
    public static final Creator<WhatsappModel> CREATOR = new Creator<WhatsappModel>() {
        @Override
        public WhatsappModel createFromParcel(Parcel parcel) {
            return new WhatsappModel(parcel);
        }

        @Override
        public WhatsappModel[] newArray(int i) {
            return new WhatsappModel[i];
        }
    };
    private String path;
    private boolean isDownload;

    public WhatsappModel(String path, boolean downloaded) {
        this.path = path;
        isDownload = downloaded;
    }

    public WhatsappModel(Parcel parcel) {
        this.path = parcel.readString();
        // Any value other than 1 reads back as false; writeToParcel only ever writes 0 or 1.
        this.isDownload = parcel.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.path);
        parcel.writeInt(this.isDownload ? 1 : 0);
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String s) {
        this.path = s;
    }

    public boolean isDownloaded() {
        return this.isDownload;
    }

    public void setDownload(boolean isDownloaded) {
        this.isDownload = isDownloaded;
    }
}
