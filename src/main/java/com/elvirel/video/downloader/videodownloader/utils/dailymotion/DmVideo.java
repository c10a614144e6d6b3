/*
 * One Dailymotion video. Gson fills it from the API's JSON, and Room stores it as a table row
 * keyed by id. favorite and watchLater are local flags that Room persists as columns.
 */
package com.elvirel.video.downloader.videodownloader.utils.dailymotion;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class DmVideo {
    /**
     * Room requires a non-null primary key, so each stored video must have an id.
     */
    @PrimaryKey
    @NonNull
    public String id;
    /**
     * Gson reads this field from the JSON key "thumbnail_480_url". Room still names its column
     * after the field, thumbnail480.
     */
    @SerializedName("thumbnail_480_url")
    public String thumbnail480;
    public String title;
    public boolean favorite;
    public boolean watchLater;

    public String getId() {
        return id;
    }

    public String getThumbnail480() {
        return thumbnail480;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isWatchLater() {
        return watchLater;
    }

    public void setWatchLater(boolean watchLater) {
        this.watchLater = watchLater;
    }
}
