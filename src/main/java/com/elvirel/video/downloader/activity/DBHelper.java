/*
 * Stores favourite and private media rows in a version-1 SQLite database whose two tables onCreate
 * creates. addToFavorite, removeFromFavorite and getFavoriteData all match on media_id, so
 * favourite membership is one row per id. addToPrivate appends rows under an autoincrement id, so
 * the same media can be recorded more than once.
 */
package com.elvirel.video.downloader.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourite and private media. A favourite is keyed by media id, so adding one twice throws
 * SQLiteConstraintException; a private entry keeps the original path and the hidden copy's path.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "media.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (media_id INTEGER PRIMARY KEY, path TEXT, bucket_id TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE private (id INTEGER PRIMARY KEY AUTOINCREMENT, media_id INTEGER, original_path TEXT, private_path TEXT, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addToFavorite(CustomMedia media) {
        ContentValues values = new ContentValues();
        values.put("media_id", media.getMediaId());
        values.put("path", media.getMediaPath());
        values.put("bucket_id", media.getMediaBucketId());
        values.put("type", media.getMediaType());
        getWritableDatabase().insertOrThrow("favorite", null, values);
    }

    public void removeFromFavorite(int mediaId) {
        getWritableDatabase().delete("favorite", "media_id=?", new String[]{String.valueOf(mediaId)});
    }

    /**
     * Only the count of matching rows is used, not any column. The cursor is closed before
     * returning, so the query leaves nothing open.
     */
    public boolean getFavoriteData(int mediaId) {
        Cursor cursor = getReadableDatabase().query("favorite", null, "media_id=?", new String[]{String.valueOf(mediaId)}, null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public void addToPrivate(CustomMedia media, String privatePath) {
        ContentValues values = new ContentValues();
        values.put("media_id", media.getMediaId());
        values.put("original_path", media.getMediaPath());
        values.put("private_path", privatePath);
        values.put("type", media.getMediaType());
        // Unlike addToFavorite, this uses insert, which reports an SQLite failure by returning -1
        // instead of throwing.
        getWritableDatabase().insert("private", null, values);
    }
}
