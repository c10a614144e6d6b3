/*
 * Implements a Room database with one table, DmVideo, at schema version 1. createOpenHelper hands
 * the platform SQLite helper a RoomOpenHelper callback that creates, drops, validates and opens
 * the schema. Room compares the identity hash written into room_master_table with the hash passed
 * to RoomOpenHelper to detect schema drift. clearAllTables empties the table inside a transaction,
 * then checkpoints and vacuums. getDmVideoDao lazily builds one shared DmVideoDao_Impl with
 * double-checked locking.
 */
package com.elvirel.video.downloader.videodownloader.Database_video;

import android.annotation.SuppressLint;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressLint("RestrictedApi")
public final class DmVideoDB_Impl extends DmVideoDB {
  /**
   * Volatile so a DAO created under the lock by one thread is fully visible to threads taking the
   * unlocked fast path in getDmVideoDao.
   */
  private volatile DmVideoDao _dmVideoDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) fixes the schema version at 1; the first hash string passed after the delegate
    // must match the one inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only primary key and the only NOT NULL text column; favorite and watchLater
        // hold booleans as INTEGER 0 or 1 (see DmVideoDao_Impl).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DmVideo` (`id` TEXT NOT NULL, `thumbnail480` TEXT, `title` TEXT, `favorite` INTEGER NOT NULL, `watchLater` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the schema identity hash that Room checks against the hash given to
        // RoomOpenHelper when the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"565e6bff26a63debbd34e9b7299e4854\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only DmVideo is dropped; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `DmVideo`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The callback list is checked for null before each registered callback is told about the
        // newly created database, in order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and change tracking is set up before user callbacks run, so those
        // callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema, with each column given as name, type, notNull and primary key position:
        // id is notNull at key position 1, the other columns use 0, and there are no foreign keys
        // or indices.
        final HashMap<String, TableInfo.Column> _columnsDmVideo = new HashMap<String, TableInfo.Column>(5);
        _columnsDmVideo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDmVideo.put("thumbnail480", new TableInfo.Column("thumbnail480", "TEXT", false, 0));
        _columnsDmVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDmVideo.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        _columnsDmVideo.put("watchLater", new TableInfo.Column("watchLater", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDmVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDmVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDmVideo = new TableInfo("DmVideo", _columnsDmVideo, _foreignKeysDmVideo, _indicesDmVideo);
        final TableInfo _existingDmVideo = TableInfo.read(_db, "DmVideo");
        // Any difference from the live table in columns, types, nullability or keys throws, and
        // the message shows both schemas.
        if (! _infoDmVideo.equals(_existingDmVideo)) {
          throw new IllegalStateException("Migration didn't properly handle DmVideo(com.example.dhara.dailymotion_vimeodownloader.model.dailymotion.DmVideo).\n"
                  + " Expected:\n" + _infoDmVideo + "\n"
                  + " Found:\n" + _existingDmVideo);
        }
      }
    }, "565e6bff26a63debbd34e9b7299e4854", "317f1575476de7e1feb5e59bc98aab5b");
    // The builder's context, database file name and helper factory are reused, with the Room
    // callback above attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // DmVideo is the only table whose changes the tracker watches.
    return new InvalidationTracker(this, "DmVideo");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so either every row goes or none do.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DmVideo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint follows endTransaction so the deletion is written back from the WAL. VACUUM
      // cannot run inside a transaction, so it is skipped when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DmVideoDao getDmVideoDao() {
    // The unlocked check avoids locking once the DAO exists; the re-check inside the lock means
    // two racing threads create only one instance.
    if (_dmVideoDao != null) {
      return _dmVideoDao;
    } else {
      synchronized(this) {
        if(_dmVideoDao == null) {
          _dmVideoDao = new DmVideoDao_Impl(this);
        }
        return _dmVideoDao;
      }
    }
  }
}
