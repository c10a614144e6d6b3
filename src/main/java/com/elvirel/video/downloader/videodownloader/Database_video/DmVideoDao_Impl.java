/*
 * Persists DmVideo rows through the Room database: an upsert path via a prepared insertion
 * adapter, a synchronous lookup by id, and two lists filtered by the favorite and watch-later
 * flags. Booleans are written as 1 or 0 and read back as true for any nonzero value. The list
 * methods return RxJava Singles that run their query each time they are subscribed, on the
 * subscribing thread.
 */
package com.elvirel.video.downloader.videodownloader.Database_video;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvirel.video.downloader.videodownloader.utils.dailymotion.DmVideo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressLint("RestrictedApi")
public final class DmVideoDao_Impl implements DmVideoDao {
    /**
     * Shared by every method for transactions and queries.
     */
    public final RoomDatabase __db;

    /**
     * Supplies the insert SQL and binds one DmVideo's fields into it per call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfDmVideo;

    public DmVideoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDmVideo = new EntityInsertionAdapter<DmVideo>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a whole row with an existing id. For example,
                // saving an object with favorite=true and watchLater=false clears a watch-later
                // flag that was stored earlier.
                return "INSERT OR REPLACE INTO `DmVideo`(`id`,`thumbnail480`,`title`,`favorite`,`watchLater`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DmVideo value) {
                // Bind positions 1 to 5 follow the column order in createQuery; null strings bind
                // SQL NULL.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.thumbnail480 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.thumbnail480);
                }
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                final int _tmp;
                // True is stored as 1 and false as 0, which is what the "= 1" filters in the list
                // queries match.
                _tmp = value.favorite ? 1 : 0;
                stmt.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = value.watchLater ? 1 : 0;
                stmt.bindLong(5, _tmp_1);
            }
        };
    }

    @Override
    public void insertDmVideo(DmVideo dmVideo) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfDmVideo.insert(dmVideo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DmVideo getDmVideo(String id) {
        // SQLite table names are case-insensitive, so DMVIDEO names the DmVideo table.
        final String _sql = "SELECT * FROM DMVIDEO WHERE id=?";
        // Pooled statement with one bind slot, returned to Room's pool in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and "id=NULL" never matches in SQL, so the method returns null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once, before any row is read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfThumbnail480 = _cursor.getColumnIndexOrThrow("thumbnail480");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
            final int _cursorIndexOfWatchLater = _cursor.getColumnIndexOrThrow("watchLater");
            final DmVideo _result;
            // Only the first row is read, and id is the primary key, so at most one row exists; no
            // row yields null.
            if(_cursor.moveToFirst()) {
                _result = new DmVideo();
                _result.id = _cursor.getString(_cursorIndexOfId);
                _result.thumbnail480 = _cursor.getString(_cursorIndexOfThumbnail480);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                // Any nonzero stored value reads as true.
                _result.favorite = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfWatchLater);
                _result.watchLater = _tmp_1 != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<List<DmVideo>> getAllFavoriteList() {
        final String _sql = "SELECT * FROM DmVideo WHERE favorite = 1";
        // Acquired when the Single is built and released only in finalize, so the same Single can
        // be subscribed again and rerun the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<DmVideo>>() {
            @Override
            public List<DmVideo> call() throws Exception {
                // Runs at subscription time, outside any transaction.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfThumbnail480 = _cursor.getColumnIndexOrThrow("thumbnail480");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
                    final int _cursorIndexOfWatchLater = _cursor.getColumnIndexOrThrow("watchLater");
                    // Sized to the row count; no matches give an empty list, not null.
                    final List<DmVideo> _result = new ArrayList<DmVideo>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once.
                    while(_cursor.moveToNext()) {
                        final DmVideo _item;
                        _item = new DmVideo();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.thumbnail480 = _cursor.getString(_cursorIndexOfThumbnail480);
                        _item.title = _cursor.getString(_cursorIndexOfTitle);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                        _item.favorite = _tmp != 0;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfWatchLater);
                        _item.watchLater = _tmp_1 != 0;
                        _result.add(_item);
                    }
                    // The Single emits this list as its single value.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Ties the statement's return to the pool to garbage collection of this Callable
                // rather than to query completion.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<DmVideo>> getAllWatchLaterList() {
        // Same row mapping as the favorite list, filtered on watchLater instead.
        final String _sql = "SELECT * FROM DMVIDEO WHERE watchLater = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<DmVideo>>() {
            @Override
            public List<DmVideo> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfThumbnail480 = _cursor.getColumnIndexOrThrow("thumbnail480");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
                    final int _cursorIndexOfWatchLater = _cursor.getColumnIndexOrThrow("watchLater");
                    final List<DmVideo> _result = new ArrayList<DmVideo>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DmVideo _item;
                        _item = new DmVideo();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.thumbnail480 = _cursor.getString(_cursorIndexOfThumbnail480);
                        _item.title = _cursor.getString(_cursorIndexOfTitle);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                        _item.favorite = _tmp != 0;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfWatchLater);
                        _item.watchLater = _tmp_1 != 0;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }
}
