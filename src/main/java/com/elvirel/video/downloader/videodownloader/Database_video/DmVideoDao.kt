/*
 * Declares the Room DAO for the dail_motion_video table: it inserts DmVideo rows and reads them
 * back singly or as the newest twenty.
 */
package com.elvirel.video.downloader.videodownloader.Database_video

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.elvirel.video.downloader.videodownloader.utils.dailymotion.DmVideo

import io.reactivex.Single

@Dao
interface DmVideoDao {
     /**
      * REPLACE means inserting a DmVideo that conflicts with a stored row overwrites that row.
      */
     @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insertDmVideo(dmVideo: DmVideo)


     /**
      * Returns null when no row has the given id.
      */
     @Query("SELECT * FROM dail_motion_video WHERE id=:videoId ")
     fun getDmVideo(videoId:String):DmVideo?

     @Query("SELECT * FROM dail_motion_video ORDER BY addedDate DESC LIMIT 20")
     fun getAllFavoriteList(): Single<List<DmVideo>>

     /**
      * Newest addedDate first, capped at 20 rows, and the Single emits the list once.
      */
     @Query("SELECT * FROM dail_motion_video ORDER BY addedDate DESC LIMIT 20")
     fun getAllWatchLaterList(): Single<List<DmVideo>>
}
