/*
 * Stores and reads the `timer` rows through Room on coroutine-suspending calls. Each method hands
 * a Callable to CoroutinesRoom.execute, which runs it off the caller's thread and resumes the
 * continuation with its result; writes pass true so Room runs them on its transaction executor.
 * Inserts go through one insertion adapter, and the three deletes share one helper that binds an
 * optional id to a pooled statement. Reads acquire a pooled query, map the cursor and release both
 * in finally. getAll returns rows by ascending id and deleteByTimerId removes every row up to an
 * id, so a caller can drop the rows it has read while keeping rows added later, which get higher
 * ids.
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

import com.bravitor.app.model.TimerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `timer` table; every write runs inside its own transaction.
 */
public final class TimerDaoImpl implements TimerDao {
  /**
   * Shared by every callable below; each write opens and ends its own transaction on it.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused for every insert; bind must fill the six placeholders in the column
   * order written in createQuery.
   */
  private final EntityInsertionAdapter<TimerModel> insertionAdapter;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and lends it out through acquire, so every
   * use must be paired with release.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Deletes ids up to and including the bound value: with rows 3, 5 and 8 and an argument of 5,
   * rows 3 and 5 go and 8 stays.
   */
  private final SharedSQLiteStatement deleteUpToIdStatement;

  public TimerDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<TimerModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is stored as NULL by nullif, so SQLite assigns the next autoincrement id.
        return "INSERT OR REPLACE INTO `timer` (`animeId`,`videoId`,`secs`,`videoType`,`id`,`sent`) VALUES (?,?,?,?,nullif(?, 0),?)";
      }

      // Placeholders are 1-based and follow the column list: animeId, videoId, secs, videoType,
      // id, sent.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final TimerModel value) {
        stmt.bindLong(1, value.getAnimeId());
        stmt.bindLong(2, value.getVideoId());
        // secs and videoType are nullable strings, so a null is bound as SQL NULL and getAll reads
        // it back as null.
        if (value.getSecs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSecs());
        }
        if (value.getVideoType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoType());
        }
        // A non-zero id makes OR REPLACE overwrite the row that already holds that id instead of
        // adding a new one.
        stmt.bindLong(5, value.getId());
        stmt.bindLong(6, value.getSent());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM timer";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM timer WHERE id = ?";
      }
    };
    this.deleteUpToIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM timer WHERE id <= ?";
      }
    };
  }

  @Override
  public Object insert(final TimerModel model, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back; the exception then reaches the suspended caller.
        database.beginTransaction();
        try {
          insertionAdapter.insert(model);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final Continuation<? super List<TimerModel>> continuation) {
    // Oldest first: the caller takes the last row's id as the upper bound of what it sent.
    final String _sql = "SELECT * FROM timer ORDER BY id ASC";
    // Zero bound arguments; the pooled query is handed back by release in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<TimerModel>>() {
      @Override
      public List<TimerModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are looked up once before the loop; a missing column throws instead of
          // reading the wrong one.
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "secs");
          final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSent = CursorUtil.getColumnIndexOrThrow(_cursor, "sent");
          final List<TimerModel> _result = new ArrayList<TimerModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpSecs = _cursor.isNull(_cursorIndexOfSecs) ? null : _cursor.getString(_cursorIndexOfSecs);
            final String _tmpVideoType = _cursor.isNull(_cursorIndexOfVideoType) ? null : _cursor.getString(_cursorIndexOfVideoType);
            // The constructor takes only the four data columns, so id and sent are copied
            // separately; the id is what callers later pass to deleteById or deleteByTimerId.
            final TimerModel _item = new TimerModel(_cursor.getInt(_cursorIndexOfAnimeId), _cursor.getInt(_cursorIndexOfVideoId), _tmpSecs, _tmpVideoType);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setSent(_cursor.getInt(_cursorIndexOfSent));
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
  public Object count(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM timer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // COUNT(*) always yields exactly one row, so this returns the number of rows, 0 for an
          // empty table.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return execute(deleteAllStatement, null, continuation);
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> continuation) {
    return execute(deleteByIdStatement, id, continuation);
  }

  @Override
  public Object deleteByTimerId(final int id, final Continuation<? super Unit> continuation) {
    return execute(deleteUpToIdStatement, id, continuation);
  }

  /**
   * arg is null only for deleteAll, whose SQL has no placeholder; the other two deletes bind their
   * id to placeholder 1.
   */
  private Object execute(final SharedSQLiteStatement statement, final Integer arg,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before beginTransaction and released after endTransaction in
        // finally, so it is returned to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (arg != null) {
          _stmt.bindLong(1, arg);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          statement.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * No type converters are needed because every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
