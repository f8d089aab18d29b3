/*
 * Room's SQLite implementation of GenreDao over the genre table, with columns genreId and
 * genreTitle. insertAll writes a whole list in one transaction, deleteAll clears the table with a
 * shared DELETE statement, getAll maps each row into a GenreListModel through its setters, and
 * count reads a single COUNT(*) value. Writes use Room's transaction path; reads use a
 * cancellation signal and a pooled query released in a finally.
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

import com.bravitor.app.model.GenreListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GenreDaoImpl implements GenreDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<GenreListModel> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public GenreDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<GenreListModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a list that overlaps stored rows overwrite the clashing rows instead of
        // aborting the batch.
        return "INSERT OR REPLACE INTO `genre` (`genreId`,`genreTitle`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final GenreListModel value) {
        stmt.bindLong(1, value.getGenreId());
        // A null title is stored as SQL NULL, and getAll turns it back into null.
        if (value.getGenreTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGenreTitle());
        }
      }
    };
    // No WHERE clause, so deleteAll removes every genre row.
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM genre";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<GenreListModel> genres,
      final Continuation<? super Unit> continuation) {
    // Runs on Room's transaction dispatcher; the explicit begin and end wrap the whole list in one
    // transaction.
    return CoroutinesRoom.execute((RoomDatabase)database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // insert(list) binds and executes once per element. If any element fails,
          // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so
          // no partial list is stored; an empty list commits nothing.
          insertionAdapter.insert(genres);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<GenreListModel>> continuation) {
    final String _sql = "SELECT * FROM genre ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<GenreListModel>>() {
      @Override
      public List<GenreListModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfGenreId = CursorUtil.getColumnIndexOrThrow(_cursor, "genreId");
          final int _cursorIndexOfGenreTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "genreTitle");
          // An empty table yields an empty list.
          final List<GenreListModel> _result = new ArrayList<GenreListModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final GenreListModel _item;
            // Unlike DownloaderModel, GenreListModel is built with a no-arg constructor and filled
            // through setters.
            _item = new GenreListModel();
            final int _tmpGenreId;
            _tmpGenreId = _cursor.getInt(_cursorIndexOfGenreId);
            _item.setGenreId(_tmpGenreId);
            final String _tmpGenreTitle;
            if (_cursor.isNull(_cursorIndexOfGenreTitle)) {
              _tmpGenreTitle = null;
            } else {
              _tmpGenreTitle = _cursor.getString(_cursorIndexOfGenreTitle);
            }
            _item.setGenreTitle(_tmpGenreTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute((RoomDatabase)database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
          // Clears every row in one statement; an already empty table affects zero rows without
          // error.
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
  public Object count(final Continuation<? super Integer> continuation) {
    // COUNT(*) returns exactly one row even on an empty table, where the value is 0.
    final String _sql = "SELECT COUNT(*) FROM genre";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // For COUNT(*) the row always exists and is non-null, so the null branches do not apply;
          // for example, 12 stored genres give Integer 12.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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
   * Returns an empty list because genreId and genreTitle are an int and a String, so no
   * TypeConverters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
