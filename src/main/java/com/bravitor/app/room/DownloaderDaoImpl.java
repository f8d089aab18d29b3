/*
 * Room's SQLite implementation of DownloaderDao over the downloader table. Writes go through
 * CoroutinesRoom.execute on its transaction path, each inside an explicit begin, commit and end
 * block. Reads build a pooled RoomSQLiteQuery on the caller's thread, run it later inside the
 * Callable, map each cursor row into a DownloaderModel and release the query. The insertion
 * adapter and delete statement are created once in the constructor and reused across calls.
 */
package com.bravitor.app.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravitor.app.model.DownloaderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DownloaderDaoImpl implements DownloaderDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DownloaderModel> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public DownloaderDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Binds one DownloaderModel to the ten placeholders in column-list order; the adapter's
    // insert(model) calls bind and then executes the statement.
    this.insertionAdapter = new EntityInsertionAdapter<DownloaderModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a row clashing on a unique or primary key is deleted and the new one
        // written, so inserting a record whose key is already stored overwrites it instead of
        // throwing.
        return "INSERT OR REPLACE INTO `downloader` (`id`,`video_type`,`url`,`path`,`title`,`episode`,`fileName`,`linkTag`,`quality`,`downloadId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final DownloaderModel value) {
        // The model's video id goes into the id column, which getById and deleteById match
        // against.
        stmt.bindLong(1, value.getVideoId());
        // Absent strings are bound with bindNull because SQLite's bindString rejects null; the
        // same pattern repeats for columns 3 to 8.
        if (value.getVideoType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoType());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getEpisode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEpisode());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFileName());
        }
        if (value.getLinkTag() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLinkTag());
        }
        // quality and downloadId are ints widened to long and cannot be null, so they have no null
        // branch.
        stmt.bindLong(9, value.getQuality());
        stmt.bindLong(10, value.getDownloadId());
      }
    };
    // One compiled DELETE shared across calls; acquire hands back this statement, or a fresh one
    // if another caller holds it, and each acquire must be paired with release.
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM downloader WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DownloaderModel model, final Continuation<? super Unit> continuation) {
    // true routes the block to Room's transaction dispatcher; the returned Object follows the
    // suspend convention and resolves to Unit.
    return CoroutinesRoom.execute((RoomDatabase)database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(model);
          // Marking success before endTransaction commits; if insert throws, this line is skipped
          // and endTransaction in the finally rolls the write back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute((RoomDatabase)database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts; the finally returns
        // it to the pool after the transaction ends, even on failure.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindLong(1, id);
        database.beginTransaction();
        try {
          // An id with no matching row deletes zero rows and does not raise an error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<DownloaderModel>> continuation) {
    final String _sql = "SELECT * FROM downloader ";
    // Taken from Room's query pool with zero arguments and released in the finally below once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, with no transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<DownloaderModel>>() {
      @Override
      public List<DownloaderModel> call() throws Exception {
        // maybeCopy is false, so rows are read straight from the database cursor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the loop; getColumnIndexOrThrow
          // throws IllegalArgumentException if a column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "video_type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfLinkTag = CursorUtil.getColumnIndexOrThrow(_cursor, "linkTag");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<DownloaderModel> _result = new ArrayList<DownloaderModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloaderModel _item;
            final int _tmpVideoId;
            // The id column maps back to the model's video id, mirroring the insert binding.
            _tmpVideoId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpVideoType;
            if (_cursor.isNull(_cursorIndexOfVideoType)) {
              _tmpVideoType = null;
            } else {
              _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpEpisode;
            if (_cursor.isNull(_cursorIndexOfEpisode)) {
              _tmpEpisode = null;
            } else {
              _tmpEpisode = _cursor.getString(_cursorIndexOfEpisode);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpLinkTag;
            if (_cursor.isNull(_cursorIndexOfLinkTag)) {
              _tmpLinkTag = null;
            } else {
              _tmpLinkTag = _cursor.getString(_cursorIndexOfLinkTag);
            }
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            // The constructor takes nine values in this order; downloadId is not among them, so it
            // is set afterwards through its setter.
            _item = new DownloaderModel(_tmpVideoId,_tmpVideoType,_tmpUrl,_tmpPath,_tmpTitle,_tmpEpisode,_tmpFileName,_tmpLinkTag,_tmpQuality);
            final int _tmpDownloadId;
            _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            _item.setDownloadId(_tmpDownloadId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query goes back to the pool, and both steps run even
          // if mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final int id, final Continuation<? super DownloaderModel> continuation) {
    // LIMIT 1 stops at the first match; the mapping below repeats getAll's mapping for that single
    // row.
    final String _sql = "SELECT * FROM downloader WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound on the caller's thread before execute, so the Callable only runs the query.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<DownloaderModel>() {
      @Override
      public DownloaderModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "video_type");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "episode");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfLinkTag = CursorUtil.getColumnIndexOrThrow(_cursor, "linkTag");
          final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final DownloaderModel _result;
          // moveToFirst is false when no row has this id, in which case the result is null rather
          // than an exception.
          if (_cursor.moveToFirst()) {
            final int _tmpVideoId;
            _tmpVideoId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpVideoType;
            if (_cursor.isNull(_cursorIndexOfVideoType)) {
              _tmpVideoType = null;
            } else {
              _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpEpisode;
            if (_cursor.isNull(_cursorIndexOfEpisode)) {
              _tmpEpisode = null;
            } else {
              _tmpEpisode = _cursor.getString(_cursorIndexOfEpisode);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpLinkTag;
            if (_cursor.isNull(_cursorIndexOfLinkTag)) {
              _tmpLinkTag = null;
            } else {
              _tmpLinkTag = _cursor.getString(_cursorIndexOfLinkTag);
            }
            final int _tmpQuality;
            _tmpQuality = _cursor.getInt(_cursorIndexOfQuality);
            _result = new DownloaderModel(_tmpVideoId,_tmpVideoType,_tmpUrl,_tmpPath,_tmpTitle,_tmpEpisode,_tmpFileName,_tmpLinkTag,_tmpQuality);
            final int _tmpDownloadId;
            _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            _result.setDownloadId(_tmpDownloadId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because every column is an int or a String, so no TypeConverters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
