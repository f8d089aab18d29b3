/*
 * Implements the season DAO by hand in Room's style: private helpers do the shared work, and each
 * public method only builds a query and picks a helper. The insertion adapter and the row mapper
 * translate between SeasonModel and the twelve columns. __querySeason yields one row, __count one
 * integer, and __execute runs a shared DELETE in a transaction. __paged feeds Paging with
 * LIMIT/OFFSET pages. updateAll and deleteAndInsertMovies run the interface's own default bodies
 * inside one transaction.
 */
package com.bravitor.app.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravitor.app.model.SeasonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Room data-access implementation for the `season` table. The `episodes` column holds the
 * season's episode list as JSON, written and read through EpisodeListConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SeasonDaoImpl implements SeasonDao {
  private final RoomDatabase __db;

  // Compiled once and reused by every insertAll call.
  private final EntityInsertionAdapter<SeasonModel> __insertionAdapterOfSeasonModel;

  // Both DELETE statements are pooled by SharedSQLiteStatement, so repeated deletes skip
  // recompiling.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SeasonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSeasonModel = new EntityInsertionAdapter<SeasonModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a season whose key already exists is overwritten rather than
        // rejected.
        return "INSERT OR REPLACE INTO `season` (`seasonId`,`animeId`,`seasonDub`,`title`,`seasonNumber`,`type`,`tmdbMediaId`,`image`,`description`,`seasonTimestamp`,`seasonReleaseDate`,`episodes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeasonModel value) {
        stmt.bindLong(1, value.getSeasonId());
        stmt.bindLong(2, value.getAnimeId());
        stmt.bindLong(3, value.getSeasonDub());
        bindText(stmt, 4, value.getTitle());
        stmt.bindLong(5, value.getSeasonNumber());
        // type and tmdbMediaId are boxed Integers, so null is stored as SQL NULL instead of
        // becoming 0.
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getTmdbMediaId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTmdbMediaId());
        }
        bindText(stmt, 8, value.getImage());
        bindText(stmt, 9, value.getDescription());
        bindText(stmt, 10, value.getSeasonTimestamp());
        bindText(stmt, 11, value.getSeasonReleaseDate());
        // The episode list goes in as one JSON text value: a null list stores NULL and an empty
        // list stores "[]".
        bindText(stmt, 12, EpisodeListConverter.fromEpisodes(value.getEpisodes()));
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM season WHERE seasonId = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM season";
      }
    };
  }

  // Empty, because the converter is called directly in bind and in the row mapper instead of being
  // registered with Room.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // bindString does not take null, so a null value goes through bindNull; readText is the matching
  // read side.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static String readText(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // Returns null for SQL NULL, so a missing value stays distinct from a stored 0.
  private static Integer readInteger(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index);
  }

  // Used by single reads, LiveData lists and paging alike. It resolves the twelve column indices
  // by name once per cursor, throwing if any column is missing, then builds one SeasonModel per
  // row.
  private List<SeasonModel> __entityCursorConverter_comBravitorAppModelSeasonModel(Cursor cursor) {
    final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(cursor, "seasonId");
    final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
    final int _cursorIndexOfSeasonDub = CursorUtil.getColumnIndexOrThrow(cursor, "seasonDub");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(cursor, "seasonNumber");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
    final int _cursorIndexOfTmdbMediaId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMediaId");
    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
    final int _cursorIndexOfSeasonTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "seasonTimestamp");
    final int _cursorIndexOfSeasonReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "seasonReleaseDate");
    final int _cursorIndexOfEpisodes = CursorUtil.getColumnIndexOrThrow(cursor, "episodes");
    final List<SeasonModel> _result = new ArrayList<SeasonModel>(cursor.getCount());
    while (cursor.moveToNext()) {
      final SeasonModel _item = new SeasonModel();
      _item.setSeasonId(cursor.getInt(_cursorIndexOfSeasonId));
      _item.setAnimeId(cursor.getInt(_cursorIndexOfAnimeId));
      _item.setSeasonDub(cursor.getInt(_cursorIndexOfSeasonDub));
      _item.setTitle(readText(cursor, _cursorIndexOfTitle));
      _item.setSeasonNumber(cursor.getInt(_cursorIndexOfSeasonNumber));
      _item.setType(readInteger(cursor, _cursorIndexOfType));
      _item.setTmdbMediaId(readInteger(cursor, _cursorIndexOfTmdbMediaId));
      _item.setImage(readText(cursor, _cursorIndexOfImage));
      _item.setDescription(readText(cursor, _cursorIndexOfDescription));
      _item.setSeasonTimestamp(readText(cursor, _cursorIndexOfSeasonTimestamp));
      _item.setSeasonReleaseDate(readText(cursor, _cursorIndexOfSeasonReleaseDate));
      _item.setEpisodes(EpisodeListConverter.toEpisodes(readText(cursor, _cursorIndexOfEpisodes)));
      _result.add(_item);
    }
    return _result;
  }

  // Takes ownership of the statement and releases it after a single run. No rows gives null, and
  // with several rows only the first is returned.
  private Object __querySeason(final RoomSQLiteQuery _statement, Continuation<? super SeasonModel> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SeasonModel>() {
      @Override
      public SeasonModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<SeasonModel> _result = __entityCursorConverter_comBravitorAppModelSeasonModel(_cursor);
          return _result.isEmpty() ? null : _result.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reads column 0 of the first row, or null when there is no row or the value is NULL. For
  // COUNT(*), SQLite always yields one row, so an empty table gives 0.
  private Object __count(final RoomSQLiteQuery _statement, Continuation<? super Integer> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // arg is bound to placeholder 1 only when it is not null; deleteAll passes null because its
  // statement has no placeholder.
  private Object __execute(final SharedSQLiteStatement _shared, final Integer arg,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally, so the pooled
        // statement goes back even if the delete throws.
        final SupportSQLiteStatement _stmt = _shared.acquire();
        if (arg != null) {
          _stmt.bindLong(1, arg);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          _shared.release(_stmt);
        }
      }
    }, continuation);
  }

  // Each create() builds a new source over the same statement. LimitOffsetDataSource adds LIMIT
  // and OFFSET for each page and watches the season table. Any change to that table invalidates
  // the source, so Paging creates a fresh one.
  private DataSource.Factory<Integer, SeasonModel> __paged(final RoomSQLiteQuery _statement) {
    return new DataSource.Factory<Integer, SeasonModel>() {
      @Override
      public LimitOffsetDataSource<SeasonModel> create() {
        return new LimitOffsetDataSource<SeasonModel>(__db, _statement, false, true, "season") {
          @Override
          protected List<SeasonModel> convertRows(Cursor cursor) {
            return __entityCursorConverter_comBravitorAppModelSeasonModel(cursor);
          }
        };
      }
    };
  }

  @Override
  public Object insertAll(final List<SeasonModel> animes, Continuation<? super Unit> continuation) {
    // All rows go in within one transaction, so either the whole list is written or none of it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSeasonModel.insert(animes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateAll(final List<SeasonModel> animes, Continuation<? super Unit> continuation) {
    // withTransaction wraps the interface's default body, so every query that body makes through
    // this DAO joins one transaction, and all of it rolls back if the body throws.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return SeasonDao.DefaultImpls.updateAll(SeasonDaoImpl.this, animes, __cont);
      }
    }, continuation);
  }

  @Override
  public Object deleteAndInsertMovies(final List<SeasonModel> seasons, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Same pattern as updateAll: the default body from SeasonDao runs inside one transaction.
        return SeasonDao.DefaultImpls.deleteAndInsertMovies(SeasonDaoImpl.this, seasons, __cont);
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int id, Continuation<? super Unit> continuation) {
    // id fills the WHERE placeholder; an id with no row deletes nothing.
    return __execute(__preparedStmtOfDeleteById, id, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return __execute(__preparedStmtOfDeleteAll, null, continuation);
  }

  @Override
  public Object countByAnime(final int animeId, final int type, Continuation<? super Integer> continuation) {
    // Rows whose type is NULL never match "type = ?", so they are not counted for any type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM season WHERE animeId = ? AND type = ?", 2);
    _statement.bindLong(1, animeId);
    _statement.bindLong(2, type);
    return __count(_statement, continuation);
  }

  @Override
  public Object count(Continuation<? super Integer> continuation) {
    return __count(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM season", 0), continuation);
  }

  @Override
  public LiveData<List<SeasonModel>> getSeasonsLive(final int animeId, final int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM season WHERE animeId = ? AND type = ? ORDER BY seasonNumber", 2);
    _statement.bindLong(1, animeId);
    _statement.bindLong(2, type);
    // Room reruns the callable each time the season table is invalidated while the LiveData has
    // active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"season"}, false, new Callable<List<SeasonModel>>() {
      @Override
      public List<SeasonModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __entityCursorConverter_comBravitorAppModelSeasonModel(_cursor);
        } finally {
          _cursor.close();
        }
      }

      // Every rerun reuses the statement, so it cannot be released after the first query; it
      // returns to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getSeasonById(final int id, Continuation<? super SeasonModel> continuation) {
    // A row that is not found gives null through __querySeason.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM season WHERE seasonId = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    return __querySeason(_statement, continuation);
  }

  @Override
  public Object getSeasonByNumber(final int tmdbMediaId, Continuation<? super SeasonModel> continuation) {
    // Matches on tmdbMediaId, not on seasonNumber. With no ORDER BY, SQLite decides which of
    // several matching rows comes back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM season WHERE tmdbMediaId = ? LIMIT 1", 1);
    _statement.bindLong(1, tmdbMediaId);
    return __querySeason(_statement, continuation);
  }

  @Override
  public DataSource.Factory<Integer, SeasonModel> getPagedSeasons() {
    return __paged(RoomSQLiteQuery.acquire("SELECT * FROM season ORDER BY title", 0));
  }

  @Override
  public DataSource.Factory<Integer, SeasonModel> getPagedByTitle(final String title) {
    // The title is wrapped in % on both sides, so "piece" matches "One Piece". SQLite's LIKE
    // ignores ASCII case by default, and a % or _ in the input acts as a wildcard. A null title
    // binds NULL, and LIKE with NULL matches no row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM season WHERE (title LIKE '%' || ? || '%') ORDER BY title ASC", 1);
    if (title == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, title);
    }
    return __paged(_statement);
  }
}
