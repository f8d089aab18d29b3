/*
 * Room data access for the leaderboard table: bulk upsert, read all and delete all. Each method is
 * the Java form of a suspend function: it takes a Continuation and runs its work through
 * CoroutinesRoom.execute on Room's executors. The writes reuse an insert statement and a delete
 * statement compiled in the constructor. The read acquires a pooled query, maps each row to a
 * LeaderBoardModel by column name, and releases the query afterwards.
 */
package com.bravitor.app.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravitor.app.model.LeaderBoardModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `leaderboard` table; every write runs inside its own transaction.
 */
public final class LeaderBoardDaoImpl implements LeaderBoardDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<LeaderBoardModel> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public LeaderBoardDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // INSERT OR REPLACE means that inserting a row whose key already exists overwrites the stored
    // row instead of failing.
    this.insertionAdapter = new EntityInsertionAdapter<LeaderBoardModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `leaderboard` (`userId`,`name`,`image`,`coverImage`,`userType`,`totalMinutes`,`totalVideos`,`userTimestamp`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final LeaderBoardModel value) {
        // Placeholders are bound by position in the column order of createQuery; changing one list
        // without the other shifts every value.
        stmt.bindLong(1, value.getUserId());
        // Each string is null-checked because bindString does not accept null; a null field is
        // stored as SQL NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getCoverImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoverImage());
        }
        stmt.bindLong(5, value.getUserType());
        // totalMinutes and totalVideos are bound as text, matching their String getters.
        if (value.getTotalMinutes() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTotalMinutes());
        }
        if (value.getTotalVideos() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotalVideos());
        }
        if (value.getUserTimestamp() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserTimestamp());
        }
      }
    };
    // One compiled DELETE is kept for reuse; deleteAll acquires it and hands it back.
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM leaderboard";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<LeaderBoardModel> items, final Continuation<? super Unit> continuation) {
    // The explicit transaction makes the whole list land or none of it. An empty list commits with
    // no change.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(items);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<LeaderBoardModel>> continuation) {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields.
    final String _sql = "SELECT * FROM leaderboard ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<LeaderBoardModel>>() {
      @Override
      public List<LeaderBoardModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are looked up by name once per query; a missing column throws here, before any
          // row is read.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfTotalMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalMinutes");
          final int _cursorIndexOfTotalVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "totalVideos");
          final int _cursorIndexOfUserTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "userTimestamp");
          // Sized to the row count up front; an empty table gives an empty list, never null.
          final List<LeaderBoardModel> _result = new ArrayList<LeaderBoardModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LeaderBoardModel _item = new LeaderBoardModel();
            _item.setUserId(_cursor.getInt(_cursorIndexOfUserId));
            _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
            _item.setImage(_cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage));
            _item.setCoverImage(_cursor.isNull(_cursorIndexOfCoverImage) ? null : _cursor.getString(_cursorIndexOfCoverImage));
            _item.setUserType(_cursor.getInt(_cursorIndexOfUserType));
            _item.setTotalMinutes(_cursor.isNull(_cursorIndexOfTotalMinutes) ? null : _cursor.getString(_cursorIndexOfTotalMinutes));
            _item.setTotalVideos(_cursor.isNull(_cursorIndexOfTotalVideos) ? null : _cursor.getString(_cursorIndexOfTotalVideos));
            _item.setUserTimestamp(_cursor.isNull(_cursorIndexOfUserTimestamp) ? null : _cursor.getString(_cursorIndexOfUserTimestamp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to Room's pool even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released after it ends, so the
        // shared statement goes back whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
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

  /**
   * Empty, because no type converters are registered for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
