/*
 * Reads and writes rows of the SQLite table anime for the Room database passed to the constructor,
 * converting each row to and from AnimeModel. Suspending writes go through CoroutinesRoom.execute
 * with the transaction flag set. Inside, each write opens its own
 * begin/setTransactionSuccessful/endTransaction block, so a throw rolls back every change it made.
 * Reads either run one bound RoomSQLiteQuery in a Callable, return a paging DataSource.Factory
 * that slices a query into pages, or return LiveData that reruns the query when the table changes.
 * The reusable write statements live in fields built once by the constructor. Each use acquires a
 * statement and must release it in a finally block.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravitor.app.model.AnimeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Implements AnimeDao against a single RoomDatabase. Every query and write in the class targets
 * the table anime, with the same fourteen columns mapped to and from AnimeModel.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnimeDaoImpl implements AnimeDao {
  // Shared by every method: it supplies the transactions, the cursors and the invalidation tracker
  // behind the paged and LiveData reads, so all of them see the same connection and change
  // notifications.
  private final RoomDatabase __db;

  // Binds one AnimeModel per insert into a reusable statement. Both insertAll and insertAnime use
  // it, so the column list and bind order below apply to single and batch inserts alike.
  private final EntityInsertionAdapter<AnimeModel> __insertionAdapterOfAnimeModel;

  // Reusable statement that empties the whole table. The constructor creates it once; deleteAll
  // acquires it and hands it back after each run.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for deleting one row by animeId. It is acquired and bound fresh in
  // deleteById, so a bound value never carries over between calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable statement that clears subscribedUserId on every row where it is positive. It takes no
  // arguments, so deleteSubscriptions only acquires, runs and releases it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscriptions;

  // Reusable two-argument UPDATE used by setSubscription. Argument 1 is the new subscribedUserId
  // and argument 2 is the animeId of the row to change.
  private final SharedSQLiteStatement __preparedStmtOfSetSubscription;

  // Only stores the database and wires up the insert and update/delete helpers. Each helper
  // supplies its SQL through createQuery and is compiled on first use, so constructing the DAO
  // itself runs no query.
  public AnimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the INSERT text with the bind method below. Both must list the
    // same fourteen columns in the same order, or values land in the wrong columns.
    this.__insertionAdapterOfAnimeModel = new EntityInsertionAdapter<AnimeModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key or unique constraint deletes
        // the old row and inserts the new one. Re-inserting a model with an existing key therefore
        // overwrites every column, including subscribedUserId.
        return "INSERT OR REPLACE INTO `anime` (`animeId`,`subscribedUserId`,`animeDub`,`tmdbAnimeId`,`tmdbMovieId`,`title`,`alternativeTitles`,`image`,`imageTall`,`description`,`releaseDate`,`genres`,`animeTimestamp`,`animePopularity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnimeModel value) {
        // SQLite placeholders are numbered from 1, matching the column order in the INSERT.
        // animeId, animeDub and animePopularity come from primitive getters, so they are always
        // bound as numbers and never as NULL.
        stmt.bindLong(1, value.getAnimeId());
        // subscribedUserId is a boxed Integer. A null must become SQL NULL through bindNull,
        // because passing it to bindLong would unbox it and throw a NullPointerException.
        if (value.getSubscribedUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSubscribedUserId());
        }
        stmt.bindLong(3, value.getAnimeDub());
        // tmdbAnimeId and tmdbMovieId are optional. Both follow the same null-to-NULL rule, which
        // keeps "no value" apart from a stored 0 when read back with isNull.
        if (value.getTmdbAnimeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTmdbAnimeId());
        }
        if (value.getTmdbMovieId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTmdbMovieId());
        }
        // String columns from index 6 through 13 use bindNull for a null value and bindString
        // otherwise, so an empty string and a missing value stay distinct in the table.
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getAlternativeTitles() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAlternativeTitles());
        }
        if (value.getImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImage());
        }
        if (value.getImageTall() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImageTall());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReleaseDate());
        }
        if (value.getGenres() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGenres());
        }
        if (value.getAnimeTimestamp() == null) {
          stmt.bindNull(13);
        } else {
          // animeTimestamp is written as text. The ORDER BY animeTimestamp in getPagedSubscribed
          // therefore compares these strings character by character rather than as numbers.
          stmt.bindString(13, value.getAnimeTimestamp());
        }
        // Popularity is a long and is bound last, at index 14. It is the sort key for
        // getPagedAnimes and getPagedWatching.
        stmt.bindLong(14, value.getAnimePopularity());
      }
    };
    // The statement carries no WHERE clause, so running it removes every row in the table and
    // fires one invalidation for it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM anime";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single ? is bound by deleteById at index 1. An id with no matching row deletes
        // nothing and raises no error.
        final String _query = "DELETE FROM anime WHERE animeId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubscriptions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only positive values are cleared. A row holding 0 or a negative number keeps it, and a
        // NULL already fails the comparison, so it is left as it is.
        final String _query = "UPDATE anime SET subscribedUserId = null WHERE subscribedUserId > 0";
        return _query;
      }
    };
    this.__preparedStmtOfSetSubscription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first ? is the new value and the second is the row key. setSubscription binds them
        // in exactly that order, at indexes 1 and 2.
        final String _query = "UPDATE anime SET subscribedUserId = ? WHERE animeId = ?";
        return _query;
      }
    };
  }

  // Returns an empty list because every column here maps directly to an int, long or String, so no
  // type converter class is involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The true flag asks Room to run the Callable as a transactional write on its coroutine
  // machinery. The caller suspends until the insert commits or fails.
  @Override
  public Object insertAll(final List<AnimeModel> animes, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the batch all-or-nothing. If the third of three models
        // fails to insert, setTransactionSuccessful is skipped and endTransaction rolls back the
        // first two as well.
        __db.beginTransaction();
        try {
          // Each list element is bound and executed in turn through the shared adapter. An empty
          // list runs no statement and still commits an empty transaction.
          __insertionAdapterOfAnimeModel.insert(animes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction sits in finally so the transaction is closed on both success and
          // failure. Leaving it open would block later writers on the database.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int animeId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement. Until release runs, another caller gets
        // a separate statement instead of this one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, animeId);
        __db.beginTransaction();
        try {
          // The number of deleted rows is returned by executeUpdateDelete but ignored here, so
          // callers cannot tell 0 deletions from 1.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released only after endTransaction. Returning it earlier would let it
          // be rebound while this call still uses it.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No bind step is needed because the DELETE has no placeholders. The acquire/release
        // pairing still applies so the shared statement is handed back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object count(Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM anime";
    // The query object comes from Room's pool with room for 0 arguments. It must be released once,
    // which the finally block below does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal ties the running query to the coroutine, so cancelling the caller
    // can abort the database read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks a plain read with no transaction around it. Room runs it off the
    // calling thread and resumes the coroutine with the result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The false argument means the cursor is read directly instead of being copied into memory
        // first. It must therefore be closed before the statement is returned to the pool.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // moveToFirst fails only when there are no rows, which COUNT(*) does not produce. The
          // isNull check guards the single column before getInt reads it.
          if(_cursor.moveToFirst()) {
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
          // Closing the cursor first and then releasing the query keeps the pooled query from
          // being reused while its results are still open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, AnimeModel> getPagedAnimes() {
    final String _sql = "SELECT * FROM anime WHERE animeDub = 1 ORDER BY animePopularity DESC";
    // A single query object is built per call and shared by every data source the returned factory
    // creates. It is never released back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The paging library calls create again each time the previous data source is invalidated, so
    // every reload gets a fresh LimitOffsetDataSource over the same query.
    return new DataSource.Factory<Integer, AnimeModel>() {
      @Override
      public LimitOffsetDataSource<AnimeModel> create() {
        // The source watches the table anime. Any insert, update or delete in it invalidates the
        // current source, and the list reloads through create.
        return new LimitOffsetDataSource<AnimeModel>(__db, _statement, false, true, "anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page instead of once per row.
            // getColumnIndexOrThrow throws if a column is absent, so a schema without one of these
            // names fails on the first page.
            final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
            final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
            final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
            final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbAnimeId");
            final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMovieId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
            final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
            // Sized to the page's row count so the list does not regrow while it fills.
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(cursor.getCount());
            // moveToNext starts before the first row and returns false after the last. An empty
            // page therefore yields an empty list rather than null.
            while(cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              final int _tmpAnimeId;
              // animeId is read straight into an int with no null check, so the model always gets
              // a number for it.
              _tmpAnimeId = cursor.getInt(_cursorIndexOfAnimeId);
              _item.setAnimeId(_tmpAnimeId);
              final Integer _tmpSubscribedUserId;
              // The null check comes first because getInt would report a NULL as 0, and a real 0
              // could then not be told apart from "not set".
              if (cursor.isNull(_cursorIndexOfSubscribedUserId)) {
                _tmpSubscribedUserId = null;
              } else {
                _tmpSubscribedUserId = cursor.getInt(_cursorIndexOfSubscribedUserId);
              }
              _item.setSubscribedUserId(_tmpSubscribedUserId);
              final int _tmpAnimeDub;
              // animeDub is read as a plain int. The WHERE animeDub = 1 in the query means every
              // row on these pages reads back as 1.
              _tmpAnimeDub = cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final Integer _tmpTmdbMovieId;
              if (cursor.isNull(_cursorIndexOfTmdbMovieId)) {
                _tmpTmdbMovieId = null;
              } else {
                _tmpTmdbMovieId = cursor.getInt(_cursorIndexOfTmdbMovieId);
              }
              _item.setTmdbMovieId(_tmpTmdbMovieId);
              final String _tmpTitle;
              // Text columns are read with getString only when not NULL, so a missing title stays
              // null in the model instead of becoming an empty string.
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              if (cursor.isNull(_cursorIndexOfAlternativeTitles)) {
                _tmpAlternativeTitles = null;
              } else {
                _tmpAlternativeTitles = cursor.getString(_cursorIndexOfAlternativeTitles);
              }
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              if (cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = cursor.getString(_cursorIndexOfImage);
              }
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              if (cursor.isNull(_cursorIndexOfImageTall)) {
                _tmpImageTall = null;
              } else {
                _tmpImageTall = cursor.getString(_cursorIndexOfImageTall);
              }
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
              }
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              if (cursor.isNull(_cursorIndexOfGenres)) {
                _tmpGenres = null;
              } else {
                _tmpGenres = cursor.getString(_cursorIndexOfGenres);
              }
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              if (cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
                _tmpAnimeTimestamp = null;
              } else {
                _tmpAnimeTimestamp = cursor.getString(_cursorIndexOfAnimeTimestamp);
              }
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              // Read as long to match the 64-bit value written at bind index 14, which is also the
              // value this query sorts on.
              _tmpAnimePopularity = cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, AnimeModel> getPagedSubscribed() {
    // Pages every row ordered by animeTimestamp as text, newest string first. In descending order
    // SQLite places NULL timestamps after all others, so rows without one come last.
    final String _sql = "SELECT * FROM anime  ORDER BY animeTimestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      @Override
      public LimitOffsetDataSource<AnimeModel> create() {
        // Like the other paged factories, this source reloads whenever the anime table changes,
        // including changes from setSubscription and deleteSubscriptions.
        return new LimitOffsetDataSource<AnimeModel>(__db, _statement, false, true, "anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor cursor) {
            // The mapping reads every column by name, so it does not depend on the order in which
            // SELECT * returns the columns.
            final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
            final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
            final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
            final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbAnimeId");
            final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMovieId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
            final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
            // One model is created per cursor row. The list holds only this page; earlier pages
            // live in the paging library's own storage.
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              final int _tmpAnimeId;
              _tmpAnimeId = cursor.getInt(_cursorIndexOfAnimeId);
              _item.setAnimeId(_tmpAnimeId);
              final Integer _tmpSubscribedUserId;
              // subscribedUserId keeps NULL as null here. That lets callers tell a row that never
              // had a value from one whose value was cleared to NULL by deleteSubscriptions.
              if (cursor.isNull(_cursorIndexOfSubscribedUserId)) {
                _tmpSubscribedUserId = null;
              } else {
                _tmpSubscribedUserId = cursor.getInt(_cursorIndexOfSubscribedUserId);
              }
              _item.setSubscribedUserId(_tmpSubscribedUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final Integer _tmpTmdbMovieId;
              if (cursor.isNull(_cursorIndexOfTmdbMovieId)) {
                _tmpTmdbMovieId = null;
              } else {
                _tmpTmdbMovieId = cursor.getInt(_cursorIndexOfTmdbMovieId);
              }
              _item.setTmdbMovieId(_tmpTmdbMovieId);
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              if (cursor.isNull(_cursorIndexOfAlternativeTitles)) {
                _tmpAlternativeTitles = null;
              } else {
                _tmpAlternativeTitles = cursor.getString(_cursorIndexOfAlternativeTitles);
              }
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              if (cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = cursor.getString(_cursorIndexOfImage);
              }
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              if (cursor.isNull(_cursorIndexOfImageTall)) {
                _tmpImageTall = null;
              } else {
                _tmpImageTall = cursor.getString(_cursorIndexOfImageTall);
              }
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
              }
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              if (cursor.isNull(_cursorIndexOfGenres)) {
                _tmpGenres = null;
              } else {
                _tmpGenres = cursor.getString(_cursorIndexOfGenres);
              }
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              if (cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
                _tmpAnimeTimestamp = null;
              } else {
                _tmpAnimeTimestamp = cursor.getString(_cursorIndexOfAnimeTimestamp);
              }
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              // Popularity is mapped even though this query orders by timestamp, so every paged
              // list carries the full model.
              _tmpAnimePopularity = cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Object getAnimeById(final int animeId, Continuation<? super AnimeModel> continuation) {
    // Looks the row up by the tmdbAnimeId column using the argument. If several rows share that
    // value, LIMIT 1 returns one of them with no ordering to choose which.
    final String _sql = "SELECT * FROM anime WHERE tmdbAnimeId=? LIMIT 1";
    // The query is acquired with one argument slot, which the bindLong call below fills before the
    // Callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, animeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnimeModel>() {
      @Override
      public AnimeModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All fourteen indexes are resolved before moveToFirst, so a missing column throws even
          // when no row matches.
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedUserId");
          final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(_cursor, "animeDub");
          final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbAnimeId");
          final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbMovieId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeTitles");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageTall");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTimestamp");
          final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "animePopularity");
          final AnimeModel _result;
          // When no row matches, the result is null, and the caller's continuation resumes with
          // null rather than with an exception.
          if(_cursor.moveToFirst()) {
            // The model is built only after a row is found, and each setter receives the column
            // value or null as read below.
            _result = new AnimeModel();
            final int _tmpAnimeId;
            _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
            _result.setAnimeId(_tmpAnimeId);
            final Integer _tmpSubscribedUserId;
            if (_cursor.isNull(_cursorIndexOfSubscribedUserId)) {
              _tmpSubscribedUserId = null;
            } else {
              _tmpSubscribedUserId = _cursor.getInt(_cursorIndexOfSubscribedUserId);
            }
            _result.setSubscribedUserId(_tmpSubscribedUserId);
            final int _tmpAnimeDub;
            _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
            _result.setAnimeDub(_tmpAnimeDub);
            final Integer _tmpTmdbAnimeId;
            // A stored NULL tmdbAnimeId cannot match the bound number in the WHERE clause, so a
            // row returned here has a non-null value in this column.
            if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
              _tmpTmdbAnimeId = null;
            } else {
              _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
            }
            _result.setTmdbAnimeId(_tmpTmdbAnimeId);
            final Integer _tmpTmdbMovieId;
            if (_cursor.isNull(_cursorIndexOfTmdbMovieId)) {
              _tmpTmdbMovieId = null;
            } else {
              _tmpTmdbMovieId = _cursor.getInt(_cursorIndexOfTmdbMovieId);
            }
            _result.setTmdbMovieId(_tmpTmdbMovieId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpAlternativeTitles;
            if (_cursor.isNull(_cursorIndexOfAlternativeTitles)) {
              _tmpAlternativeTitles = null;
            } else {
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
            }
            _result.setAlternativeTitles(_tmpAlternativeTitles);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _result.setImage(_tmpImage);
            final String _tmpImageTall;
            if (_cursor.isNull(_cursorIndexOfImageTall)) {
              _tmpImageTall = null;
            } else {
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
            }
            _result.setImageTall(_tmpImageTall);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            }
            _result.setReleaseDate(_tmpReleaseDate);
            final String _tmpGenres;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmpGenres = null;
            } else {
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
            }
            _result.setGenres(_tmpGenres);
            final String _tmpAnimeTimestamp;
            if (_cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
              _tmpAnimeTimestamp = null;
            } else {
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
            }
            _result.setAnimeTimestamp(_tmpAnimeTimestamp);
            final long _tmpAnimePopularity;
            _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
            _result.setAnimePopularity(_tmpAnimePopularity);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes and the pooled query is released on every path, including a throw
          // from getColumnIndexOrThrow.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAnimeByMalId(final int animeId, Continuation<? super AnimeModel> continuation) {
    // Looks the row up by animeId, the same column deleteById and setSubscription key on. It
    // returns null when no row has that id.
    final String _sql = "SELECT * FROM anime WHERE animeId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding. Negative values are bound as given and
    // simply match no row unless one stores that id.
    _statement.bindLong(_argIndex, animeId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnimeModel>() {
      @Override
      public AnimeModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedUserId");
          final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(_cursor, "animeDub");
          final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbAnimeId");
          final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbMovieId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeTitles");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageTall");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTimestamp");
          final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "animePopularity");
          final AnimeModel _result;
          // At most one row can arrive because of LIMIT 1, so moveToFirst alone decides between a
          // model and null.
          if(_cursor.moveToFirst()) {
            _result = new AnimeModel();
            final int _tmpAnimeId;
            _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
            _result.setAnimeId(_tmpAnimeId);
            final Integer _tmpSubscribedUserId;
            if (_cursor.isNull(_cursorIndexOfSubscribedUserId)) {
              _tmpSubscribedUserId = null;
            } else {
              _tmpSubscribedUserId = _cursor.getInt(_cursorIndexOfSubscribedUserId);
            }
            _result.setSubscribedUserId(_tmpSubscribedUserId);
            final int _tmpAnimeDub;
            _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
            _result.setAnimeDub(_tmpAnimeDub);
            final Integer _tmpTmdbAnimeId;
            if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
              _tmpTmdbAnimeId = null;
            } else {
              _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
            }
            _result.setTmdbAnimeId(_tmpTmdbAnimeId);
            final Integer _tmpTmdbMovieId;
            if (_cursor.isNull(_cursorIndexOfTmdbMovieId)) {
              _tmpTmdbMovieId = null;
            } else {
              _tmpTmdbMovieId = _cursor.getInt(_cursorIndexOfTmdbMovieId);
            }
            _result.setTmdbMovieId(_tmpTmdbMovieId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpAlternativeTitles;
            if (_cursor.isNull(_cursorIndexOfAlternativeTitles)) {
              _tmpAlternativeTitles = null;
            } else {
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
            }
            _result.setAlternativeTitles(_tmpAlternativeTitles);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _result.setImage(_tmpImage);
            final String _tmpImageTall;
            if (_cursor.isNull(_cursorIndexOfImageTall)) {
              _tmpImageTall = null;
            } else {
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
            }
            _result.setImageTall(_tmpImageTall);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            }
            _result.setReleaseDate(_tmpReleaseDate);
            final String _tmpGenres;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmpGenres = null;
            } else {
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
            }
            _result.setGenres(_tmpGenres);
            final String _tmpAnimeTimestamp;
            if (_cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
              _tmpAnimeTimestamp = null;
            } else {
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
            }
            _result.setAnimeTimestamp(_tmpAnimeTimestamp);
            final long _tmpAnimePopularity;
            _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
            _result.setAnimePopularity(_tmpAnimePopularity);
          } else {
            // A null result tells the caller that no row with this animeId exists at the moment of
            // the read.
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

  @Override
  public Object updateAll(final List<AnimeModel> animes, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // DefaultImpls holds the interface's default method body. Passing AnimeDaoImpl.this makes
        // that body call back into this class's queries and writes.
        return AnimeDao.DefaultImpls.updateAll(AnimeDaoImpl.this, animes, __cont);
      }
    }, continuation);
  }

  @Override
  public Object getAnimesByIds(final List<Integer> ids, Continuation<? super List<AnimeModel>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM anime WHERE animeId IN (");
    final int _inputSize = ids.size();
    // One placeholder is written per id. For ids [3, 7, 9] the SQL becomes "SELECT * FROM anime
    // WHERE animeId IN (?,?,?)", and 3, 7, 9 are bound to indexes 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, since the query has no other parameters. The pooled
    // query is sized to match.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null entry is bound as NULL, which never equals any animeId under IN, so it adds no row.
      // Duplicate ids still return each matching row only once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Indexes advance once per list element, so the nth id always lands on the nth placeholder.
      _argIndex ++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnimeModel>>() {
      @Override
      public List<AnimeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedUserId");
          final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(_cursor, "animeDub");
          final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbAnimeId");
          final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbMovieId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeTitles");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageTall");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTimestamp");
          final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "animePopularity");
          // The list is built from this one cursor in a single pass. An empty id list gives "IN
          // ()", which returns no rows and thus an empty list.
          final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AnimeModel _item_1;
            _item_1 = new AnimeModel();
            final int _tmpAnimeId;
            _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
            _item_1.setAnimeId(_tmpAnimeId);
            final Integer _tmpSubscribedUserId;
            if (_cursor.isNull(_cursorIndexOfSubscribedUserId)) {
              _tmpSubscribedUserId = null;
            } else {
              _tmpSubscribedUserId = _cursor.getInt(_cursorIndexOfSubscribedUserId);
            }
            _item_1.setSubscribedUserId(_tmpSubscribedUserId);
            final int _tmpAnimeDub;
            _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
            _item_1.setAnimeDub(_tmpAnimeDub);
            final Integer _tmpTmdbAnimeId;
            if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
              _tmpTmdbAnimeId = null;
            } else {
              _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
            }
            _item_1.setTmdbAnimeId(_tmpTmdbAnimeId);
            final Integer _tmpTmdbMovieId;
            if (_cursor.isNull(_cursorIndexOfTmdbMovieId)) {
              _tmpTmdbMovieId = null;
            } else {
              _tmpTmdbMovieId = _cursor.getInt(_cursorIndexOfTmdbMovieId);
            }
            _item_1.setTmdbMovieId(_tmpTmdbMovieId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item_1.setTitle(_tmpTitle);
            final String _tmpAlternativeTitles;
            if (_cursor.isNull(_cursorIndexOfAlternativeTitles)) {
              _tmpAlternativeTitles = null;
            } else {
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
            }
            _item_1.setAlternativeTitles(_tmpAlternativeTitles);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item_1.setImage(_tmpImage);
            final String _tmpImageTall;
            if (_cursor.isNull(_cursorIndexOfImageTall)) {
              _tmpImageTall = null;
            } else {
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
            }
            _item_1.setImageTall(_tmpImageTall);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item_1.setDescription(_tmpDescription);
            final String _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            }
            _item_1.setReleaseDate(_tmpReleaseDate);
            final String _tmpGenres;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmpGenres = null;
            } else {
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
            }
            _item_1.setGenres(_tmpGenres);
            final String _tmpAnimeTimestamp;
            if (_cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
              _tmpAnimeTimestamp = null;
            } else {
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
            }
            _item_1.setAnimeTimestamp(_tmpAnimeTimestamp);
            final long _tmpAnimePopularity;
            _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
            _item_1.setAnimePopularity(_tmpAnimePopularity);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here because this query is used only once. observeAnimes, by contrast, keeps
          // its query for repeated runs.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, AnimeModel> getPagedFavorites() {
    // releaseDate is compared as text, so dates sort correctly only if stored in a form whose
    // character order matches time order. NULL dates come after all others in this descending
    // sort.
    final String _sql = "SELECT * FROM anime  ORDER BY releaseDate DESC, animeId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      @Override
      public LimitOffsetDataSource<AnimeModel> create() {
        return new LimitOffsetDataSource<AnimeModel>(__db, _statement, false, true, "anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor cursor) {
            final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
            final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
            final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
            final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbAnimeId");
            final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMovieId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
            final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
            // Each page converts independently; the whole table is never read into one list here.
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              final int _tmpAnimeId;
              _tmpAnimeId = cursor.getInt(_cursorIndexOfAnimeId);
              _item.setAnimeId(_tmpAnimeId);
              final Integer _tmpSubscribedUserId;
              if (cursor.isNull(_cursorIndexOfSubscribedUserId)) {
                _tmpSubscribedUserId = null;
              } else {
                _tmpSubscribedUserId = cursor.getInt(_cursorIndexOfSubscribedUserId);
              }
              _item.setSubscribedUserId(_tmpSubscribedUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final Integer _tmpTmdbMovieId;
              if (cursor.isNull(_cursorIndexOfTmdbMovieId)) {
                _tmpTmdbMovieId = null;
              } else {
                _tmpTmdbMovieId = cursor.getInt(_cursorIndexOfTmdbMovieId);
              }
              _item.setTmdbMovieId(_tmpTmdbMovieId);
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              if (cursor.isNull(_cursorIndexOfAlternativeTitles)) {
                _tmpAlternativeTitles = null;
              } else {
                _tmpAlternativeTitles = cursor.getString(_cursorIndexOfAlternativeTitles);
              }
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              if (cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = cursor.getString(_cursorIndexOfImage);
              }
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              if (cursor.isNull(_cursorIndexOfImageTall)) {
                _tmpImageTall = null;
              } else {
                _tmpImageTall = cursor.getString(_cursorIndexOfImageTall);
              }
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
              }
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              if (cursor.isNull(_cursorIndexOfGenres)) {
                _tmpGenres = null;
              } else {
                _tmpGenres = cursor.getString(_cursorIndexOfGenres);
              }
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              if (cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
                _tmpAnimeTimestamp = null;
              } else {
                _tmpAnimeTimestamp = cursor.getString(_cursorIndexOfAnimeTimestamp);
              }
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Object deleteSubscriptions(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubscriptions.acquire();
        __db.beginTransaction();
        try {
          // One UPDATE changes every matching row at once. If nothing matches it still succeeds
          // and changes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSubscriptions.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object setSubscription(final int animeId, final int subscribedUserId,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSubscription.acquire();
        int _argIndex = 1;
        // The UPDATE text puts the new value first and the row key second. Swapping these two
        // binds would write the animeId into subscribedUserId of the row keyed by the user id.
        _stmt.bindLong(_argIndex, subscribedUserId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, animeId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetSubscription.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public AnimeModel getFirstAnime() {
    final String _sql = "SELECT * FROM anime ORDER BY animeId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a suspending Room transaction, because this blocking read must
    // not run inside a coroutine-held transaction.
    __db.assertNotSuspendingTransaction();
    // Because no Callable or executor is involved, the cursor is opened here directly on the
    // caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
      final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedUserId");
      final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(_cursor, "animeDub");
      final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbAnimeId");
      final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbMovieId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeTitles");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageTall");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
      final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
      final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTimestamp");
      final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "animePopularity");
      final AnimeModel _result;
      // Only the first row matters, since ORDER BY animeId DESC LIMIT 1 puts the largest id there.
      if (_cursor.moveToFirst()) {
        _result = new AnimeModel();
        final int _tmpAnimeId;
        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
        _result.setAnimeId(_tmpAnimeId);
        final Integer _tmpSubscribedUserId;
        if (_cursor.isNull(_cursorIndexOfSubscribedUserId)) {
          _tmpSubscribedUserId = null;
        } else {
          _tmpSubscribedUserId = _cursor.getInt(_cursorIndexOfSubscribedUserId);
        }
        _result.setSubscribedUserId(_tmpSubscribedUserId);
        final int _tmpAnimeDub;
        _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
        _result.setAnimeDub(_tmpAnimeDub);
        final Integer _tmpTmdbAnimeId;
        if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
          _tmpTmdbAnimeId = null;
        } else {
          _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
        }
        _result.setTmdbAnimeId(_tmpTmdbAnimeId);
        final Integer _tmpTmdbMovieId;
        if (_cursor.isNull(_cursorIndexOfTmdbMovieId)) {
          _tmpTmdbMovieId = null;
        } else {
          _tmpTmdbMovieId = _cursor.getInt(_cursorIndexOfTmdbMovieId);
        }
        _result.setTmdbMovieId(_tmpTmdbMovieId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpAlternativeTitles;
        if (_cursor.isNull(_cursorIndexOfAlternativeTitles)) {
          _tmpAlternativeTitles = null;
        } else {
          _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
        }
        _result.setAlternativeTitles(_tmpAlternativeTitles);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result.setImage(_tmpImage);
        final String _tmpImageTall;
        if (_cursor.isNull(_cursorIndexOfImageTall)) {
          _tmpImageTall = null;
        } else {
          _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
        }
        _result.setImageTall(_tmpImageTall);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        _result.setReleaseDate(_tmpReleaseDate);
        final String _tmpGenres;
        if (_cursor.isNull(_cursorIndexOfGenres)) {
          _tmpGenres = null;
        } else {
          _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
        }
        _result.setGenres(_tmpGenres);
        final String _tmpAnimeTimestamp;
        if (_cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
          _tmpAnimeTimestamp = null;
        } else {
          _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
        }
        _result.setAnimeTimestamp(_tmpAnimeTimestamp);
        final long _tmpAnimePopularity;
        _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
        _result.setAnimePopularity(_tmpAnimePopularity);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, AnimeModel> getPagedCompleted() {
    final String _sql = "SELECT * FROM anime WHERE subscribedUserId IS NOT NULL AND subscribedUserId > 0 ORDER BY animeId DESC";
    // The filter uses the same positive test that deleteSubscriptions clears, so after that call
    // this list becomes empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      @Override
      public LimitOffsetDataSource<AnimeModel> create() {
        return new LimitOffsetDataSource<AnimeModel>(__db, _statement, false, true, "anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor cursor) {
            final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
            final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
            final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
            final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbAnimeId");
            final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMovieId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
            final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
            // Rows reaching this loop always have a non-null subscribedUserId because of the WHERE
            // clause. The null check below still runs for every row.
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              final int _tmpAnimeId;
              _tmpAnimeId = cursor.getInt(_cursorIndexOfAnimeId);
              _item.setAnimeId(_tmpAnimeId);
              final Integer _tmpSubscribedUserId;
              if (cursor.isNull(_cursorIndexOfSubscribedUserId)) {
                _tmpSubscribedUserId = null;
              } else {
                _tmpSubscribedUserId = cursor.getInt(_cursorIndexOfSubscribedUserId);
              }
              _item.setSubscribedUserId(_tmpSubscribedUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final Integer _tmpTmdbMovieId;
              if (cursor.isNull(_cursorIndexOfTmdbMovieId)) {
                _tmpTmdbMovieId = null;
              } else {
                _tmpTmdbMovieId = cursor.getInt(_cursorIndexOfTmdbMovieId);
              }
              _item.setTmdbMovieId(_tmpTmdbMovieId);
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              if (cursor.isNull(_cursorIndexOfAlternativeTitles)) {
                _tmpAlternativeTitles = null;
              } else {
                _tmpAlternativeTitles = cursor.getString(_cursorIndexOfAlternativeTitles);
              }
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              if (cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = cursor.getString(_cursorIndexOfImage);
              }
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              if (cursor.isNull(_cursorIndexOfImageTall)) {
                _tmpImageTall = null;
              } else {
                _tmpImageTall = cursor.getString(_cursorIndexOfImageTall);
              }
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
              }
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              if (cursor.isNull(_cursorIndexOfGenres)) {
                _tmpGenres = null;
              } else {
                _tmpGenres = cursor.getString(_cursorIndexOfGenres);
              }
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              if (cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
                _tmpAnimeTimestamp = null;
              } else {
                _tmpAnimeTimestamp = cursor.getString(_cursorIndexOfAnimeTimestamp);
              }
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, AnimeModel> getPagedBySearch(final String query) {
    final String _sql = "SELECT * FROM anime WHERE title LIKE ? OR alternativeTitles LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds NULL. Any LIKE against NULL is not true, so the list comes out empty
    // rather than throwing.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The same value is bound a second time because the SQL has two separate placeholders, one for
    // each searched column.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // No ORDER BY is given, so the row order follows SQLite's scan and can change after the table
    // is rewritten.
    return new DataSource.Factory<Integer, AnimeModel>() {
      @Override
      public LimitOffsetDataSource<AnimeModel> create() {
        return new LimitOffsetDataSource<AnimeModel>(__db, _statement, false, true, "anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor cursor) {
            final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
            final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
            final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
            final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbAnimeId");
            final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMovieId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
            final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
            // Matches from either column appear once per row, since a row satisfying both LIKE
            // tests is still one result row.
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              final int _tmpAnimeId;
              _tmpAnimeId = cursor.getInt(_cursorIndexOfAnimeId);
              _item.setAnimeId(_tmpAnimeId);
              final Integer _tmpSubscribedUserId;
              if (cursor.isNull(_cursorIndexOfSubscribedUserId)) {
                _tmpSubscribedUserId = null;
              } else {
                _tmpSubscribedUserId = cursor.getInt(_cursorIndexOfSubscribedUserId);
              }
              _item.setSubscribedUserId(_tmpSubscribedUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final Integer _tmpTmdbMovieId;
              if (cursor.isNull(_cursorIndexOfTmdbMovieId)) {
                _tmpTmdbMovieId = null;
              } else {
                _tmpTmdbMovieId = cursor.getInt(_cursorIndexOfTmdbMovieId);
              }
              _item.setTmdbMovieId(_tmpTmdbMovieId);
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              if (cursor.isNull(_cursorIndexOfAlternativeTitles)) {
                _tmpAlternativeTitles = null;
              } else {
                _tmpAlternativeTitles = cursor.getString(_cursorIndexOfAlternativeTitles);
              }
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              if (cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = cursor.getString(_cursorIndexOfImage);
              }
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              if (cursor.isNull(_cursorIndexOfImageTall)) {
                _tmpImageTall = null;
              } else {
                _tmpImageTall = cursor.getString(_cursorIndexOfImageTall);
              }
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
              }
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              if (cursor.isNull(_cursorIndexOfGenres)) {
                _tmpGenres = null;
              } else {
                _tmpGenres = cursor.getString(_cursorIndexOfGenres);
              }
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              if (cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
                _tmpAnimeTimestamp = null;
              } else {
                _tmpAnimeTimestamp = cursor.getString(_cursorIndexOfAnimeTimestamp);
              }
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Object deleteByIds(final List<Integer> ids, Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return AnimeDao.DefaultImpls.deleteByIds(AnimeDaoImpl.this, ids, __cont);
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, AnimeModel> getPagedByGenre(final String query) {
    final String _sql = "SELECT * FROM anime WHERE genres LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The bound argument lives in the one query object captured here, so every data source this
    // factory creates reuses the same pattern.
    return new DataSource.Factory<Integer, AnimeModel>() {
      @Override
      public LimitOffsetDataSource<AnimeModel> create() {
        return new LimitOffsetDataSource<AnimeModel>(__db, _statement, false, true, "anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor cursor) {
            final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
            final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
            final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
            final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbAnimeId");
            final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMovieId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
            final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
            // Pages here are unordered slices of the matching rows, for the same reason as the
            // title search: the SQL has no ORDER BY.
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              final int _tmpAnimeId;
              _tmpAnimeId = cursor.getInt(_cursorIndexOfAnimeId);
              _item.setAnimeId(_tmpAnimeId);
              final Integer _tmpSubscribedUserId;
              if (cursor.isNull(_cursorIndexOfSubscribedUserId)) {
                _tmpSubscribedUserId = null;
              } else {
                _tmpSubscribedUserId = cursor.getInt(_cursorIndexOfSubscribedUserId);
              }
              _item.setSubscribedUserId(_tmpSubscribedUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final Integer _tmpTmdbMovieId;
              if (cursor.isNull(_cursorIndexOfTmdbMovieId)) {
                _tmpTmdbMovieId = null;
              } else {
                _tmpTmdbMovieId = cursor.getInt(_cursorIndexOfTmdbMovieId);
              }
              _item.setTmdbMovieId(_tmpTmdbMovieId);
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              if (cursor.isNull(_cursorIndexOfAlternativeTitles)) {
                _tmpAlternativeTitles = null;
              } else {
                _tmpAlternativeTitles = cursor.getString(_cursorIndexOfAlternativeTitles);
              }
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              if (cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = cursor.getString(_cursorIndexOfImage);
              }
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              if (cursor.isNull(_cursorIndexOfImageTall)) {
                _tmpImageTall = null;
              } else {
                _tmpImageTall = cursor.getString(_cursorIndexOfImageTall);
              }
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
              }
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              if (cursor.isNull(_cursorIndexOfGenres)) {
                _tmpGenres = null;
              } else {
                _tmpGenres = cursor.getString(_cursorIndexOfGenres);
              }
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              if (cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
                _tmpAnimeTimestamp = null;
              } else {
                _tmpAnimeTimestamp = cursor.getString(_cursorIndexOfAnimeTimestamp);
              }
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public LiveData<List<AnimeModel>> observeAnimes(final int id) {
    final String _sql = "SELECT * FROM anime WHERE subscribedUserId > 0 AND subscribedUserId=? ORDER BY animeId DESC";
    // The query is bound once here and reused every time the LiveData reruns it, so it cannot be
    // released after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The invalidation tracker reruns the Callable while the LiveData is active and the table
    // anime changes. The false flag runs each rerun without a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"anime"}, false, new Callable<List<AnimeModel>>() {
      @Override
      public List<AnimeModel> call() throws Exception {
        // Each rerun opens a new cursor over the same bound query and builds a fresh list, so
        // observers receive a new list object every time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedUserId");
          final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(_cursor, "animeDub");
          final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbAnimeId");
          final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(_cursor, "tmdbMovieId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(_cursor, "alternativeTitles");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(_cursor, "imageTall");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
          final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(_cursor, "genres");
          final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTimestamp");
          final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(_cursor, "animePopularity");
          // An empty result yields an empty list, never null, so observers can read the size
          // directly.
          final List<AnimeModel> _result = new ArrayList<AnimeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AnimeModel _item;
            _item = new AnimeModel();
            final int _tmpAnimeId;
            _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
            _item.setAnimeId(_tmpAnimeId);
            final Integer _tmpSubscribedUserId;
            if (_cursor.isNull(_cursorIndexOfSubscribedUserId)) {
              _tmpSubscribedUserId = null;
            } else {
              _tmpSubscribedUserId = _cursor.getInt(_cursorIndexOfSubscribedUserId);
            }
            _item.setSubscribedUserId(_tmpSubscribedUserId);
            final int _tmpAnimeDub;
            _tmpAnimeDub = _cursor.getInt(_cursorIndexOfAnimeDub);
            _item.setAnimeDub(_tmpAnimeDub);
            final Integer _tmpTmdbAnimeId;
            if (_cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
              _tmpTmdbAnimeId = null;
            } else {
              _tmpTmdbAnimeId = _cursor.getInt(_cursorIndexOfTmdbAnimeId);
            }
            _item.setTmdbAnimeId(_tmpTmdbAnimeId);
            final Integer _tmpTmdbMovieId;
            if (_cursor.isNull(_cursorIndexOfTmdbMovieId)) {
              _tmpTmdbMovieId = null;
            } else {
              _tmpTmdbMovieId = _cursor.getInt(_cursorIndexOfTmdbMovieId);
            }
            _item.setTmdbMovieId(_tmpTmdbMovieId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpAlternativeTitles;
            if (_cursor.isNull(_cursorIndexOfAlternativeTitles)) {
              _tmpAlternativeTitles = null;
            } else {
              _tmpAlternativeTitles = _cursor.getString(_cursorIndexOfAlternativeTitles);
            }
            _item.setAlternativeTitles(_tmpAlternativeTitles);
            final String _tmpImage;
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null;
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage);
            }
            _item.setImage(_tmpImage);
            final String _tmpImageTall;
            if (_cursor.isNull(_cursorIndexOfImageTall)) {
              _tmpImageTall = null;
            } else {
              _tmpImageTall = _cursor.getString(_cursorIndexOfImageTall);
            }
            _item.setImageTall(_tmpImageTall);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpReleaseDate;
            if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
              _tmpReleaseDate = null;
            } else {
              _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
            }
            _item.setReleaseDate(_tmpReleaseDate);
            final String _tmpGenres;
            if (_cursor.isNull(_cursorIndexOfGenres)) {
              _tmpGenres = null;
            } else {
              _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
            }
            _item.setGenres(_tmpGenres);
            final String _tmpAnimeTimestamp;
            if (_cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
              _tmpAnimeTimestamp = null;
            } else {
              _tmpAnimeTimestamp = _cursor.getString(_cursorIndexOfAnimeTimestamp);
            }
            _item.setAnimeTimestamp(_tmpAnimeTimestamp);
            final long _tmpAnimePopularity;
            _tmpAnimePopularity = _cursor.getLong(_cursorIndexOfAnimePopularity);
            _item.setAnimePopularity(_tmpAnimePopularity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query stays bound for the next invalidation.
          _cursor.close();
        }
      }

      // The pooled query is released when the Callable itself is garbage-collected, after the
      // LiveData no longer needs to rerun it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, AnimeModel> getPagedWatching() {
    final String _sql = "SELECT * FROM anime ORDER BY animePopularity DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      @Override
      public LimitOffsetDataSource<AnimeModel> create() {
        return new LimitOffsetDataSource<AnimeModel>(__db, _statement, false, true, "anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor cursor) {
            final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
            final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
            final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
            final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbAnimeId");
            final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMovieId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
            final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
            // Rows with equal popularity have no secondary sort key, so their order across page
            // loads is not fixed.
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              final int _tmpAnimeId;
              _tmpAnimeId = cursor.getInt(_cursorIndexOfAnimeId);
              _item.setAnimeId(_tmpAnimeId);
              final Integer _tmpSubscribedUserId;
              if (cursor.isNull(_cursorIndexOfSubscribedUserId)) {
                _tmpSubscribedUserId = null;
              } else {
                _tmpSubscribedUserId = cursor.getInt(_cursorIndexOfSubscribedUserId);
              }
              _item.setSubscribedUserId(_tmpSubscribedUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final Integer _tmpTmdbMovieId;
              if (cursor.isNull(_cursorIndexOfTmdbMovieId)) {
                _tmpTmdbMovieId = null;
              } else {
                _tmpTmdbMovieId = cursor.getInt(_cursorIndexOfTmdbMovieId);
              }
              _item.setTmdbMovieId(_tmpTmdbMovieId);
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              if (cursor.isNull(_cursorIndexOfAlternativeTitles)) {
                _tmpAlternativeTitles = null;
              } else {
                _tmpAlternativeTitles = cursor.getString(_cursorIndexOfAlternativeTitles);
              }
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              if (cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = cursor.getString(_cursorIndexOfImage);
              }
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              if (cursor.isNull(_cursorIndexOfImageTall)) {
                _tmpImageTall = null;
              } else {
                _tmpImageTall = cursor.getString(_cursorIndexOfImageTall);
              }
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
              }
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              if (cursor.isNull(_cursorIndexOfGenres)) {
                _tmpGenres = null;
              } else {
                _tmpGenres = cursor.getString(_cursorIndexOfGenres);
              }
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              if (cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
                _tmpAnimeTimestamp = null;
              } else {
                _tmpAnimeTimestamp = cursor.getString(_cursorIndexOfAnimeTimestamp);
              }
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Object insertAnime(final AnimeModel anime, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the same INSERT OR REPLACE as insertAll, so an existing row with the same key is
          // overwritten in full.
          __insertionAdapterOfAnimeModel.insert(anime);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public DataSource.Factory<Integer, AnimeModel> getPagedDropped() {
    final String _sql = "SELECT * FROM anime ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, AnimeModel>() {
      @Override
      public LimitOffsetDataSource<AnimeModel> create() {
        // Any change to the anime table invalidates this source, so a rename that moves a title
        // reloads the list in its new position.
        return new LimitOffsetDataSource<AnimeModel>(__db, _statement, false, true, "anime") {
          @Override
          protected List<AnimeModel> convertRows(Cursor cursor) {
            final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
            final int _cursorIndexOfSubscribedUserId = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedUserId");
            final int _cursorIndexOfAnimeDub = CursorUtil.getColumnIndexOrThrow(cursor, "animeDub");
            final int _cursorIndexOfTmdbAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbAnimeId");
            final int _cursorIndexOfTmdbMovieId = CursorUtil.getColumnIndexOrThrow(cursor, "tmdbMovieId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfAlternativeTitles = CursorUtil.getColumnIndexOrThrow(cursor, "alternativeTitles");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfImageTall = CursorUtil.getColumnIndexOrThrow(cursor, "imageTall");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "releaseDate");
            final int _cursorIndexOfGenres = CursorUtil.getColumnIndexOrThrow(cursor, "genres");
            final int _cursorIndexOfAnimeTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "animeTimestamp");
            final int _cursorIndexOfAnimePopularity = CursorUtil.getColumnIndexOrThrow(cursor, "animePopularity");
            // The page list holds one model per row in title order, as delivered by the cursor
            // slice.
            final List<AnimeModel> _result = new ArrayList<AnimeModel>(cursor.getCount());
            while(cursor.moveToNext()) {
              final AnimeModel _item;
              _item = new AnimeModel();
              final int _tmpAnimeId;
              _tmpAnimeId = cursor.getInt(_cursorIndexOfAnimeId);
              _item.setAnimeId(_tmpAnimeId);
              final Integer _tmpSubscribedUserId;
              if (cursor.isNull(_cursorIndexOfSubscribedUserId)) {
                _tmpSubscribedUserId = null;
              } else {
                _tmpSubscribedUserId = cursor.getInt(_cursorIndexOfSubscribedUserId);
              }
              _item.setSubscribedUserId(_tmpSubscribedUserId);
              final int _tmpAnimeDub;
              _tmpAnimeDub = cursor.getInt(_cursorIndexOfAnimeDub);
              _item.setAnimeDub(_tmpAnimeDub);
              final Integer _tmpTmdbAnimeId;
              if (cursor.isNull(_cursorIndexOfTmdbAnimeId)) {
                _tmpTmdbAnimeId = null;
              } else {
                _tmpTmdbAnimeId = cursor.getInt(_cursorIndexOfTmdbAnimeId);
              }
              _item.setTmdbAnimeId(_tmpTmdbAnimeId);
              final Integer _tmpTmdbMovieId;
              if (cursor.isNull(_cursorIndexOfTmdbMovieId)) {
                _tmpTmdbMovieId = null;
              } else {
                _tmpTmdbMovieId = cursor.getInt(_cursorIndexOfTmdbMovieId);
              }
              _item.setTmdbMovieId(_tmpTmdbMovieId);
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              _item.setTitle(_tmpTitle);
              final String _tmpAlternativeTitles;
              if (cursor.isNull(_cursorIndexOfAlternativeTitles)) {
                _tmpAlternativeTitles = null;
              } else {
                _tmpAlternativeTitles = cursor.getString(_cursorIndexOfAlternativeTitles);
              }
              _item.setAlternativeTitles(_tmpAlternativeTitles);
              final String _tmpImage;
              if (cursor.isNull(_cursorIndexOfImage)) {
                _tmpImage = null;
              } else {
                _tmpImage = cursor.getString(_cursorIndexOfImage);
              }
              _item.setImage(_tmpImage);
              final String _tmpImageTall;
              if (cursor.isNull(_cursorIndexOfImageTall)) {
                _tmpImageTall = null;
              } else {
                _tmpImageTall = cursor.getString(_cursorIndexOfImageTall);
              }
              _item.setImageTall(_tmpImageTall);
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              _item.setDescription(_tmpDescription);
              final String _tmpReleaseDate;
              if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _tmpReleaseDate = null;
              } else {
                _tmpReleaseDate = cursor.getString(_cursorIndexOfReleaseDate);
              }
              _item.setReleaseDate(_tmpReleaseDate);
              final String _tmpGenres;
              if (cursor.isNull(_cursorIndexOfGenres)) {
                _tmpGenres = null;
              } else {
                _tmpGenres = cursor.getString(_cursorIndexOfGenres);
              }
              _item.setGenres(_tmpGenres);
              final String _tmpAnimeTimestamp;
              if (cursor.isNull(_cursorIndexOfAnimeTimestamp)) {
                _tmpAnimeTimestamp = null;
              } else {
                _tmpAnimeTimestamp = cursor.getString(_cursorIndexOfAnimeTimestamp);
              }
              _item.setAnimeTimestamp(_tmpAnimeTimestamp);
              final long _tmpAnimePopularity;
              _tmpAnimePopularity = cursor.getLong(_cursorIndexOfAnimePopularity);
              _item.setAnimePopularity(_tmpAnimePopularity);
              // The model is added only after all fourteen columns are set, so no half-filled item
              // enters the page.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }
}
