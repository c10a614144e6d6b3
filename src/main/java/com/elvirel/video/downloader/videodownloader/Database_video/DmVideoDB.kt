/*
 * Declares the Room database class, which exposes DmVideoDao for stored video rows.
 */
package com.elvirel.video.downloader.videodownloader.Database_video

import androidx.room.RoomDatabase

abstract class DmVideoDB : RoomDatabase() {

    abstract fun getDmVideoDao(): DmVideoDao


}
