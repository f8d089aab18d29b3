/*
 * Caches the upcoming-episodes list in the `upcoming` table through Room suspend calls. insertAll
 * writes a whole list in one transaction, deleteAll empties the table, and getAll reads every row
 * back as UpcomingModel objects sorted by currentHeaderItem and then upcomingVideoId. Each call is
 * a Callable run by CoroutinesRoom.execute, which resumes the given continuation with the result;
 * writes pass true to run on Room's transaction executor. Replacing the list takes deleteAll then
 * insertAll as two separate transactions, so a getAll that runs between them can see an empty
 * table.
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

import com.bravitor.app.model.UpcomingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the `upcoming` table; every write runs inside its own transaction.
 */
public final class UpcomingDaoImpl implements UpcomingDao {
  /**
   * Every callable uses this database both to query and to begin and end its transactions.
   */
  private final RoomDatabase database;

  /**
   * One adapter serves every insert; its bind must fill all 17 placeholders in the order of the
   * column list in createQuery.
   */
  private final EntityInsertionAdapter<UpcomingModel> insertionAdapter;

  /**
   * Compiled once and lent out by acquire; deleteAll returns it with release after each use.
   */
  private final SharedSQLiteStatement deleteStatement;

  public UpcomingDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<UpcomingModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing one on a primary or unique key
        // overwrite it, rather than throw and roll back the whole list.
        return "INSERT OR REPLACE INTO `upcoming` (`upcomingVideoId`,`isHighlight`,`animeId`,`upcomingVideoTitle`,`upcomingVideoDescription`,`episodeNumber`,`animeImageTall`,`upcomingVideoType`,`seasonNumber`,`seasonType`,`releaseDate`,`upcomingVideoTimestamp`,`upcomingVideoLink`,`animeTitle`,`animeImage`,`headerText`,`currentHeaderItem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final UpcomingModel value) {
        stmt.bindLong(1, value.getUpcomingVideoId());
        // SQLite has no boolean type, so isHighlight is stored as 1 or 0 and getAll turns it back
        // with != 0.
        stmt.bindLong(2, value.isHighlight() ? 1 : 0);
        stmt.bindLong(3, value.getAnimeId());
        // Each nullable String column binds SQL NULL explicitly, and getAll maps that NULL back to
        // null.
        if (value.getUpcomingVideoTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpcomingVideoTitle());
        }
        if (value.getUpcomingVideoDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUpcomingVideoDescription());
        }
        // episodeNumber, upcomingVideoType, seasonNumber and seasonType are ints, bound with
        // bindLong without a null check.
        stmt.bindLong(6, value.getEpisodeNumber());
        if (value.getAnimeImageTall() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAnimeImageTall());
        }
        stmt.bindLong(8, value.getUpcomingVideoType());
        stmt.bindLong(9, value.getSeasonNumber());
        stmt.bindLong(10, value.getSeasonType());
        if (value.getReleaseDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReleaseDate());
        }
        if (value.getUpcomingVideoTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpcomingVideoTimestamp());
        }
        if (value.getUpcomingVideoLink() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUpcomingVideoLink());
        }
        if (value.getAnimeTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAnimeTitle());
        }
        if (value.getAnimeImage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAnimeImage());
        }
        if (value.getHeaderText() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHeaderText());
        }
        // currentHeaderItem is the first sort key in getAll, so it decides where this row appears
        // in the list read back.
        stmt.bindLong(17, value.getCurrentHeaderItem());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upcoming";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<UpcomingModel> items, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The adapter runs its one compiled statement for each item in turn; an exception on any
          // item skips setTransactionSuccessful, so endTransaction rolls back the items already
          // written. An empty list writes nothing and commits an empty transaction.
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
  public Object getAll(final Continuation<? super List<UpcomingModel>> continuation) {
    // Sorting by currentHeaderItem and then upcomingVideoId keeps rows with the same header value
    // next to each other: rows (2, 5), (1, 9) and (1, 3) come back as (1, 3), (1, 9), (2, 5).
    final String _sql = "SELECT * FROM upcoming ORDER BY currentHeaderItem, upcomingVideoId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<UpcomingModel>>() {
      @Override
      public List<UpcomingModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are resolved by name once per query, so the mapping below does not depend on
          // the table's column order; a missing column throws.
          final int _cursorIndexOfUpcomingVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoId");
          final int _cursorIndexOfIsHighlight = CursorUtil.getColumnIndexOrThrow(_cursor, "isHighlight");
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfUpcomingVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoTitle");
          final int _cursorIndexOfUpcomingVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoDescription");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfAnimeImageTall = CursorUtil.getColumnIndexOrThrow(_cursor, "animeImageTall");
          final int _cursorIndexOfUpcomingVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoType");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfSeasonType = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonType");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfUpcomingVideoTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoTimestamp");
          final int _cursorIndexOfUpcomingVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "upcomingVideoLink");
          final int _cursorIndexOfAnimeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTitle");
          final int _cursorIndexOfAnimeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "animeImage");
          final int _cursorIndexOfHeaderText = CursorUtil.getColumnIndexOrThrow(_cursor, "headerText");
          final int _cursorIndexOfCurrentHeaderItem = CursorUtil.getColumnIndexOrThrow(_cursor, "currentHeaderItem");
          // getCount sizes the list up front; an empty table yields an empty list, not null.
          final List<UpcomingModel> _result = new ArrayList<UpcomingModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // UpcomingModel is filled through setters, one per column, covering the same 17 fields
            // the insert binds.
            final UpcomingModel _item = new UpcomingModel();
            _item.setUpcomingVideoId(_cursor.getInt(_cursorIndexOfUpcomingVideoId));
            _item.setHighlight(_cursor.getInt(_cursorIndexOfIsHighlight) != 0);
            _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
            // Each nullable column is checked with isNull before getString, so a stored NULL comes
            // back as null.
            _item.setUpcomingVideoTitle(_cursor.isNull(_cursorIndexOfUpcomingVideoTitle) ? null : _cursor.getString(_cursorIndexOfUpcomingVideoTitle));
            _item.setUpcomingVideoDescription(_cursor.isNull(_cursorIndexOfUpcomingVideoDescription) ? null : _cursor.getString(_cursorIndexOfUpcomingVideoDescription));
            _item.setEpisodeNumber(_cursor.getInt(_cursorIndexOfEpisodeNumber));
            _item.setAnimeImageTall(_cursor.isNull(_cursorIndexOfAnimeImageTall) ? null : _cursor.getString(_cursorIndexOfAnimeImageTall));
            _item.setUpcomingVideoType(_cursor.getInt(_cursorIndexOfUpcomingVideoType));
            _item.setSeasonNumber(_cursor.getInt(_cursorIndexOfSeasonNumber));
            _item.setSeasonType(_cursor.getInt(_cursorIndexOfSeasonType));
            _item.setReleaseDate(_cursor.isNull(_cursorIndexOfReleaseDate) ? null : _cursor.getString(_cursorIndexOfReleaseDate));
            _item.setUpcomingVideoTimestamp(_cursor.isNull(_cursorIndexOfUpcomingVideoTimestamp) ? null : _cursor.getString(_cursorIndexOfUpcomingVideoTimestamp));
            _item.setUpcomingVideoLink(_cursor.isNull(_cursorIndexOfUpcomingVideoLink) ? null : _cursor.getString(_cursorIndexOfUpcomingVideoLink));
            _item.setAnimeTitle(_cursor.isNull(_cursorIndexOfAnimeTitle) ? null : _cursor.getString(_cursorIndexOfAnimeTitle));
            _item.setAnimeImage(_cursor.isNull(_cursorIndexOfAnimeImage) ? null : _cursor.getString(_cursorIndexOfAnimeImage));
            _item.setHeaderText(_cursor.isNull(_cursorIndexOfHeaderText) ? null : _cursor.getString(_cursorIndexOfHeaderText));
            _item.setCurrentHeaderItem(_cursor.getInt(_cursorIndexOfCurrentHeaderItem));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query run even when mapping throws.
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
        // Acquired outside the transaction and released in finally after endTransaction, so the
        // shared statement can be lent again on the next call even if the delete fails.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try {
          // Removes every row; if this throws, setTransactionSuccessful is never reached and
          // endTransaction rolls back, leaving the rows in place.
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
   * No type converters are needed, since every column is an int, a boolean stored as an int, or a
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
