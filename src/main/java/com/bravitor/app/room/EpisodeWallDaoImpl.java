/*
 * Stores and reads EpisodeWallModel rows in the SQLite table episodeswall through Room. Every
 * interface method returns through a Kotlin Continuation by handing a Callable to
 * CoroutinesRoom.execute. Writes go through a reusable INSERT OR REPLACE statement, whose 43
 * placeholders are filled field by field from a model, and a reusable DELETE statement with one
 * argument. Both writes run inside an explicit transaction. Each read builds a SELECT * query,
 * resolves every column index by name, then copies rows into new EpisodeWallModel objects, keeping
 * SQL NULL as Java null for String and Integer fields. The three list queries differ only in the
 * type value they keep and in which date column leads the descending sort.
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

import com.bravitor.app.model.EpisodeWallModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Unchecked and deprecation warnings are silenced for the whole class, so any code added to this
 * class will not report those warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeWallDaoImpl implements EpisodeWallDao {
  // The one database handle every method uses. The insert adapter, the delete statement, every
  // query cursor and every transaction below are tied to it, so they all act on the same database
  // and share its transaction state.
  private final RoomDatabase database;

  // Holds the compiled INSERT OR REPLACE statement and reuses it for each model passed to
  // insertAll. Its createQuery and bind methods must agree column by column, so a column added to
  // one needs the same position in the other.
  private final EntityInsertionAdapter<EpisodeWallModel> insertionAdapter;

  // Reusable DELETE statement. deleteById acquires it, binds one argument, and must hand it back
  // with release so the next caller can acquire it again.
  private final SharedSQLiteStatement deleteStatement;

  // Only wires up the two shared statements and keeps the database handle. No SQL is executed
  // here, so constructing the object leaves stored rows untouched.
  public EpisodeWallDaoImpl(RoomDatabase database) {
    this.database = database;
    // The anonymous adapter supplies the SQL text and the mapping from one model to the
    // statement's parameters. The insert logic that calls bind for each entity comes from
    // EntityInsertionAdapter.
    this.insertionAdapter = new EntityInsertionAdapter<EpisodeWallModel>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes on a primary key or
        // unique constraint and then store the new one, so writing a model again overwrites the
        // stored row rather than failing. The fifth placeholder, for _id, is wrapped in nullif(?,
        // 0): a bound 0 is stored as NULL and any other value is stored unchanged. For example,
        // _id 7 stays 7 while _id 0 becomes NULL, and the column's declaration decides what NULL
        // then turns into.
        return "INSERT OR REPLACE INTO `episodeswall` (`animeImage`,`animeTitle`,`watched`,`type`,`_id`,`videoId`,`animeId`,`videoDub`,`videoTitle`,`videoShareLink`,`videoDescription`,`videoImage`,`videoDuration`,`videoReleaseDate`,`dubReleaseDate`,`videoTimestamp`,`videoViews`,`episodeNumber`,`seasonId`,`videoLikeCounter`,`seasonNumber`,`seasonType`,`subAltWrapperLink`,`dubAltWrapperLink`,`subLinks`,`dubLinks`,`crunchMediaId`,`crunchMediaHDId`,`crunchDubMediaId`,`crunchDubMediaHDId`,`funSubUrl`,`funDubUrl`,`apId`,`ultimaInfo`,`kwikId`,`hydraxSubId`,`hydraxDubId`,`khId`,`ahesEpIdSub`,`ahesEpIdDub`,`kissRsEpId`,`videoOutro`,`videoIntro`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeWallModel value) {
        // String fields may be null, so each is checked first and written as SQL NULL. The Android
        // framework's bindString rejects a null value with an exception, so the check has to
        // happen before the call.
        if (value.getAnimeImage() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnimeImage());
        }
        if (value.getAnimeTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnimeTitle());
        }
        // watched, type, _id, videoId, animeId and videoDub (indexes 3 to 8) are primitive ints,
        // so they have no null branch and each is widened to long. Through this adapter these
        // columns always receive a number; the only NULL that can appear among them is _id through
        // the nullif rule.
        stmt.bindLong(3, value.getWatched());
        stmt.bindLong(4, value.getType());
        // This is the one binding whose stored value can differ from what the getter returned,
        // because the nullif wrapper in the SQL turns a bound 0 into NULL.
        stmt.bindLong(5, value.get_id());
        stmt.bindLong(6, value.getVideoId());
        stmt.bindLong(7, value.getAnimeId());
        stmt.bindLong(8, value.getVideoDub());
        if (value.getVideoTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideoTitle());
        }
        if (value.getVideoShareLink() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideoShareLink());
        }
        if (value.getVideoDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideoDescription());
        }
        if (value.getVideoImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getVideoImage());
        }
        // videoDuration sits alone at index 13 between two runs of nullable strings, and like the
        // other primitives it is bound without a null check.
        stmt.bindLong(13, value.getVideoDuration());
        // The text stored here is the leading sort key of getAll and getAllSorted, so its exact
        // string form decides the row order of those lists.
        if (value.getVideoReleaseDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVideoReleaseDate());
        }
        // The text stored here is the leading sort key of getLatest, so a null value here places
        // the row after all dated rows in that list.
        if (value.getDubReleaseDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDubReleaseDate());
        }
        if (value.getVideoTimestamp() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getVideoTimestamp());
        }
        // Indexes 17 through 22 are six primitive ints in a row (videoViews, episodeNumber,
        // seasonId, videoLikeCounter, seasonNumber, seasonType), all bound unconditionally.
        stmt.bindLong(17, value.getVideoViews());
        stmt.bindLong(18, value.getEpisodeNumber());
        stmt.bindLong(19, value.getSeasonId());
        stmt.bindLong(20, value.getVideoLikeCounter());
        stmt.bindLong(21, value.getSeasonNumber());
        stmt.bindLong(22, value.getSeasonType());
        if (value.getSubAltWrapperLink() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSubAltWrapperLink());
        }
        if (value.getDubAltWrapperLink() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDubAltWrapperLink());
        }
        if (value.getSubLinks() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSubLinks());
        }
        if (value.getDubLinks() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDubLinks());
        }
        // crunchMediaId and the three crunch fields after it (indexes 27 to 30) are nullable
        // Integer values, the only boxed numbers in the model. The null check keeps a null from
        // being unboxed for bindLong, which would throw NullPointerException, and stores SQL NULL
        // instead.
        if (value.getCrunchMediaId() == null) {
          stmt.bindNull(27);
        } else {
          // The Integer is unboxed and widened to long here. For example, 42 is bound as 42L, and
          // the queries below box the same number back into an Integer.
          stmt.bindLong(27, value.getCrunchMediaId());
        }
        if (value.getCrunchMediaHDId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getCrunchMediaHDId());
        }
        if (value.getCrunchDubMediaId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getCrunchDubMediaId());
        }
        if (value.getCrunchDubMediaHDId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getCrunchDubMediaHDId());
        }
        // From funSubUrl at index 31 to videoIntro at index 43, every field is a nullable String
        // handled the same way as the earlier text columns.
        if (value.getFunSubUrl() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getFunSubUrl());
        }
        if (value.getFunDubUrl() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getFunDubUrl());
        }
        if (value.getApId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getApId());
        }
        if (value.getUltimaInfo() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUltimaInfo());
        }
        if (value.getKwikId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getKwikId());
        }
        if (value.getHydraxSubId() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getHydraxSubId());
        }
        if (value.getHydraxDubId() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getHydraxDubId());
        }
        if (value.getKhId() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getKhId());
        }
        if (value.getAhesEpIdSub() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getAhesEpIdSub());
        }
        if (value.getAhesEpIdDub() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getAhesEpIdDub());
        }
        if (value.getKissRsEpId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getKissRsEpId());
        }
        if (value.getVideoOutro() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getVideoOutro());
        }
        // videoIntro is the last of the 43 bindings, matching the last column name and the last
        // placeholder. The placeholder count in createQuery and the highest index bound here must
        // stay equal.
        if (value.getVideoIntro() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getVideoIntro());
        }
      }
    };
    // The second shared statement. Its SQL never changes, and each call of deleteById fills its
    // single placeholder.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The single parameter is compared with the type column, so executing it removes every row
        // whose type equals the bound number. For example, binding 1 removes all rows with type 1.
        // Matching zero rows is not an error.
        final String _query = "DELETE FROM episodeswall WHERE type=?";
        return _query;
      }
    };
  }

  // Returns an empty list because every model field is bound and read with plain string, int or
  // Integer calls in this class, so no type converter class is reported as required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes a whole list of models as one unit of work. The Continuation is resumed with Unit once
  // the transaction has ended, or with the exception if an insert failed.
  @Override
  public Object insertAll(final List<EpisodeWallModel> models,
      Continuation<? super Unit> $completion) {
    // The true argument marks this work as transactional for CoroutinesRoom. The Callable still
    // opens and closes its own transaction around the inserts below.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Opening the transaction before the first insert means either every model in the list is
        // stored or none is. For example, if the third of three models fails, the first two are
        // rolled back as well.
        database.beginTransaction();
        try {
          // Binds and executes the shared insert statement once per model, in list order. Because
          // of INSERT OR REPLACE, a later model that clashes with an earlier one in the same list
          // replaces it. An empty list executes nothing and still commits.
          insertionAdapter.insert(models);
          // Reached only when every insert returned normally. It marks the transaction for commit;
          // an exception skips this line, and that is what causes the rollback.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on exception alike, committing or rolling back. Without it the
          // handle would stay inside an open transaction after this call.
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Looks up one stored model by its videoId column, not by _id. The result resolves to null when
  // no row matches.
  @Override
  public Object getById(final int id, Continuation<? super EpisodeWallModel> $completion) {
    // The query has no ORDER BY and no LIMIT. If several rows share the videoId, SQLite decides
    // which one the cursor yields first, and only that row is mapped.
    final String _sql = "SELECT * FROM episodeswall WHERE videoId = ? ";
    // Takes a query object from Room's shared pool, sized for one argument. It must be released
    // after use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding. Argument positions start at 1, not 0.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that needs no transaction. The Callable's return value, a model
    // or null, is what the Continuation resumes with.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<EpisodeWallModel>() {
      @Override
      public EpisodeWallModel call() throws Exception {
        // The cursor is opened inside call, so it exists only while this read runs, and the
        // matching finally closes it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are found by name once, before any row is read, so the mapping does not depend
          // on the order in which SELECT * returns columns. If the table lacks any of these names,
          // the lookup throws and no model is built.
          final int _cursorIndexOfAnimeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "animeImage");
          final int _cursorIndexOfAnimeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTitle");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfVideoDub = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDub");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfVideoShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoShareLink");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
          final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
          final int _cursorIndexOfVideoReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "videoReleaseDate");
          final int _cursorIndexOfDubReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dubReleaseDate");
          final int _cursorIndexOfVideoTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTimestamp");
          final int _cursorIndexOfVideoViews = CursorUtil.getColumnIndexOrThrow(_cursor, "videoViews");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfVideoLikeCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLikeCounter");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfSeasonType = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonType");
          final int _cursorIndexOfSubAltWrapperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "subAltWrapperLink");
          final int _cursorIndexOfDubAltWrapperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "dubAltWrapperLink");
          final int _cursorIndexOfSubLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "subLinks");
          final int _cursorIndexOfDubLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "dubLinks");
          final int _cursorIndexOfCrunchMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchMediaId");
          final int _cursorIndexOfCrunchMediaHDId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchMediaHDId");
          final int _cursorIndexOfCrunchDubMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchDubMediaId");
          final int _cursorIndexOfCrunchDubMediaHDId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchDubMediaHDId");
          final int _cursorIndexOfFunSubUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "funSubUrl");
          final int _cursorIndexOfFunDubUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "funDubUrl");
          final int _cursorIndexOfApId = CursorUtil.getColumnIndexOrThrow(_cursor, "apId");
          final int _cursorIndexOfUltimaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimaInfo");
          final int _cursorIndexOfKwikId = CursorUtil.getColumnIndexOrThrow(_cursor, "kwikId");
          final int _cursorIndexOfHydraxSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "hydraxSubId");
          final int _cursorIndexOfHydraxDubId = CursorUtil.getColumnIndexOrThrow(_cursor, "hydraxDubId");
          final int _cursorIndexOfKhId = CursorUtil.getColumnIndexOrThrow(_cursor, "khId");
          final int _cursorIndexOfAhesEpIdSub = CursorUtil.getColumnIndexOrThrow(_cursor, "ahesEpIdSub");
          final int _cursorIndexOfAhesEpIdDub = CursorUtil.getColumnIndexOrThrow(_cursor, "ahesEpIdDub");
          final int _cursorIndexOfKissRsEpId = CursorUtil.getColumnIndexOrThrow(_cursor, "kissRsEpId");
          final int _cursorIndexOfVideoOutro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoOutro");
          final int _cursorIndexOfVideoIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoIntro");
          // Declared final and assigned in exactly one of the two branches below, so the method
          // returns either a fully populated model or null.
          final EpisodeWallModel _result;
          // moveToFirst returns false on an empty result, which selects the null branch. Otherwise
          // it places the cursor on the first row for all the reads that follow.
          if (_cursor.moveToFirst()) {
            // A fresh model receives every one of the 43 columns through its setters, in the same
            // order the insert binds them.
            _result = new EpisodeWallModel();
            final String _tmpAnimeImage;
            // Text columns are tested with isNull first, so a SQL NULL arrives as Java null and
            // does not depend on what getString returns for NULL.
            if (_cursor.isNull(_cursorIndexOfAnimeImage)) {
              _tmpAnimeImage = null;
            } else {
              _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
            }
            _result.setAnimeImage(_tmpAnimeImage);
            final String _tmpAnimeTitle;
            if (_cursor.isNull(_cursorIndexOfAnimeTitle)) {
              _tmpAnimeTitle = null;
            } else {
              _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
            }
            _result.setAnimeTitle(_tmpAnimeTitle);
            // Primitive columns skip the null test and call getInt directly. The Cursor
            // implementation decides what getInt yields for a stored NULL, so a NULL in one of
            // these columns does not come back as Java null.
            _result.setWatched(_cursor.getInt(_cursorIndexOfWatched));
            _result.setType(_cursor.getInt(_cursorIndexOfType));
            // _id is read back as a plain int. A row stored with NULL through the nullif rule
            // reaches this getInt like any other NULL.
            _result.set_id(_cursor.getInt(_cursorIndexOf_id));
            _result.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
            _result.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
            _result.setVideoDub(_cursor.getInt(_cursorIndexOfVideoDub));
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _result.setVideoTitle(_tmpVideoTitle);
            final String _tmpVideoShareLink;
            if (_cursor.isNull(_cursorIndexOfVideoShareLink)) {
              _tmpVideoShareLink = null;
            } else {
              _tmpVideoShareLink = _cursor.getString(_cursorIndexOfVideoShareLink);
            }
            _result.setVideoShareLink(_tmpVideoShareLink);
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
            }
            _result.setVideoDescription(_tmpVideoDescription);
            final String _tmpVideoImage;
            if (_cursor.isNull(_cursorIndexOfVideoImage)) {
              _tmpVideoImage = null;
            } else {
              _tmpVideoImage = _cursor.getString(_cursorIndexOfVideoImage);
            }
            _result.setVideoImage(_tmpVideoImage);
            _result.setVideoDuration(_cursor.getInt(_cursorIndexOfVideoDuration));
            final String _tmpVideoReleaseDate;
            if (_cursor.isNull(_cursorIndexOfVideoReleaseDate)) {
              _tmpVideoReleaseDate = null;
            } else {
              _tmpVideoReleaseDate = _cursor.getString(_cursorIndexOfVideoReleaseDate);
            }
            _result.setVideoReleaseDate(_tmpVideoReleaseDate);
            final String _tmpDubReleaseDate;
            if (_cursor.isNull(_cursorIndexOfDubReleaseDate)) {
              _tmpDubReleaseDate = null;
            } else {
              _tmpDubReleaseDate = _cursor.getString(_cursorIndexOfDubReleaseDate);
            }
            _result.setDubReleaseDate(_tmpDubReleaseDate);
            final String _tmpVideoTimestamp;
            if (_cursor.isNull(_cursorIndexOfVideoTimestamp)) {
              _tmpVideoTimestamp = null;
            } else {
              _tmpVideoTimestamp = _cursor.getString(_cursorIndexOfVideoTimestamp);
            }
            _result.setVideoTimestamp(_tmpVideoTimestamp);
            _result.setVideoViews(_cursor.getInt(_cursorIndexOfVideoViews));
            _result.setEpisodeNumber(_cursor.getInt(_cursorIndexOfEpisodeNumber));
            _result.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
            _result.setVideoLikeCounter(_cursor.getInt(_cursorIndexOfVideoLikeCounter));
            _result.setSeasonNumber(_cursor.getInt(_cursorIndexOfSeasonNumber));
            _result.setSeasonType(_cursor.getInt(_cursorIndexOfSeasonType));
            final String _tmpSubAltWrapperLink;
            if (_cursor.isNull(_cursorIndexOfSubAltWrapperLink)) {
              _tmpSubAltWrapperLink = null;
            } else {
              _tmpSubAltWrapperLink = _cursor.getString(_cursorIndexOfSubAltWrapperLink);
            }
            _result.setSubAltWrapperLink(_tmpSubAltWrapperLink);
            final String _tmpDubAltWrapperLink;
            if (_cursor.isNull(_cursorIndexOfDubAltWrapperLink)) {
              _tmpDubAltWrapperLink = null;
            } else {
              _tmpDubAltWrapperLink = _cursor.getString(_cursorIndexOfDubAltWrapperLink);
            }
            _result.setDubAltWrapperLink(_tmpDubAltWrapperLink);
            final String _tmpSubLinks;
            if (_cursor.isNull(_cursorIndexOfSubLinks)) {
              _tmpSubLinks = null;
            } else {
              _tmpSubLinks = _cursor.getString(_cursorIndexOfSubLinks);
            }
            _result.setSubLinks(_tmpSubLinks);
            final String _tmpDubLinks;
            if (_cursor.isNull(_cursorIndexOfDubLinks)) {
              _tmpDubLinks = null;
            } else {
              _tmpDubLinks = _cursor.getString(_cursorIndexOfDubLinks);
            }
            _result.setDubLinks(_tmpDubLinks);
            // The four crunch columns use a boxed Integer local so that NULL can be kept as null.
            // This is the read-side match of the null checks in bind.
            final Integer _tmpCrunchMediaId;
            if (_cursor.isNull(_cursorIndexOfCrunchMediaId)) {
              _tmpCrunchMediaId = null;
            } else {
              // getInt's result is autoboxed into the Integer local; for example, a stored 305
              // becomes Integer 305.
              _tmpCrunchMediaId = _cursor.getInt(_cursorIndexOfCrunchMediaId);
            }
            _result.setCrunchMediaId(_tmpCrunchMediaId);
            final Integer _tmpCrunchMediaHDId;
            if (_cursor.isNull(_cursorIndexOfCrunchMediaHDId)) {
              _tmpCrunchMediaHDId = null;
            } else {
              _tmpCrunchMediaHDId = _cursor.getInt(_cursorIndexOfCrunchMediaHDId);
            }
            _result.setCrunchMediaHDId(_tmpCrunchMediaHDId);
            final Integer _tmpCrunchDubMediaId;
            if (_cursor.isNull(_cursorIndexOfCrunchDubMediaId)) {
              _tmpCrunchDubMediaId = null;
            } else {
              _tmpCrunchDubMediaId = _cursor.getInt(_cursorIndexOfCrunchDubMediaId);
            }
            _result.setCrunchDubMediaId(_tmpCrunchDubMediaId);
            final Integer _tmpCrunchDubMediaHDId;
            if (_cursor.isNull(_cursorIndexOfCrunchDubMediaHDId)) {
              _tmpCrunchDubMediaHDId = null;
            } else {
              _tmpCrunchDubMediaHDId = _cursor.getInt(_cursorIndexOfCrunchDubMediaHDId);
            }
            _result.setCrunchDubMediaHDId(_tmpCrunchDubMediaHDId);
            final String _tmpFunSubUrl;
            if (_cursor.isNull(_cursorIndexOfFunSubUrl)) {
              _tmpFunSubUrl = null;
            } else {
              _tmpFunSubUrl = _cursor.getString(_cursorIndexOfFunSubUrl);
            }
            _result.setFunSubUrl(_tmpFunSubUrl);
            final String _tmpFunDubUrl;
            if (_cursor.isNull(_cursorIndexOfFunDubUrl)) {
              _tmpFunDubUrl = null;
            } else {
              _tmpFunDubUrl = _cursor.getString(_cursorIndexOfFunDubUrl);
            }
            _result.setFunDubUrl(_tmpFunDubUrl);
            final String _tmpApId;
            if (_cursor.isNull(_cursorIndexOfApId)) {
              _tmpApId = null;
            } else {
              _tmpApId = _cursor.getString(_cursorIndexOfApId);
            }
            _result.setApId(_tmpApId);
            final String _tmpUltimaInfo;
            if (_cursor.isNull(_cursorIndexOfUltimaInfo)) {
              _tmpUltimaInfo = null;
            } else {
              _tmpUltimaInfo = _cursor.getString(_cursorIndexOfUltimaInfo);
            }
            _result.setUltimaInfo(_tmpUltimaInfo);
            final String _tmpKwikId;
            if (_cursor.isNull(_cursorIndexOfKwikId)) {
              _tmpKwikId = null;
            } else {
              _tmpKwikId = _cursor.getString(_cursorIndexOfKwikId);
            }
            _result.setKwikId(_tmpKwikId);
            final String _tmpHydraxSubId;
            if (_cursor.isNull(_cursorIndexOfHydraxSubId)) {
              _tmpHydraxSubId = null;
            } else {
              _tmpHydraxSubId = _cursor.getString(_cursorIndexOfHydraxSubId);
            }
            _result.setHydraxSubId(_tmpHydraxSubId);
            final String _tmpHydraxDubId;
            if (_cursor.isNull(_cursorIndexOfHydraxDubId)) {
              _tmpHydraxDubId = null;
            } else {
              _tmpHydraxDubId = _cursor.getString(_cursorIndexOfHydraxDubId);
            }
            _result.setHydraxDubId(_tmpHydraxDubId);
            final String _tmpKhId;
            if (_cursor.isNull(_cursorIndexOfKhId)) {
              _tmpKhId = null;
            } else {
              _tmpKhId = _cursor.getString(_cursorIndexOfKhId);
            }
            _result.setKhId(_tmpKhId);
            final String _tmpAhesEpIdSub;
            if (_cursor.isNull(_cursorIndexOfAhesEpIdSub)) {
              _tmpAhesEpIdSub = null;
            } else {
              _tmpAhesEpIdSub = _cursor.getString(_cursorIndexOfAhesEpIdSub);
            }
            _result.setAhesEpIdSub(_tmpAhesEpIdSub);
            final String _tmpAhesEpIdDub;
            if (_cursor.isNull(_cursorIndexOfAhesEpIdDub)) {
              _tmpAhesEpIdDub = null;
            } else {
              _tmpAhesEpIdDub = _cursor.getString(_cursorIndexOfAhesEpIdDub);
            }
            _result.setAhesEpIdDub(_tmpAhesEpIdDub);
            final String _tmpKissRsEpId;
            if (_cursor.isNull(_cursorIndexOfKissRsEpId)) {
              _tmpKissRsEpId = null;
            } else {
              _tmpKissRsEpId = _cursor.getString(_cursorIndexOfKissRsEpId);
            }
            _result.setKissRsEpId(_tmpKissRsEpId);
            final String _tmpVideoOutro;
            if (_cursor.isNull(_cursorIndexOfVideoOutro)) {
              _tmpVideoOutro = null;
            } else {
              _tmpVideoOutro = _cursor.getString(_cursorIndexOfVideoOutro);
            }
            _result.setVideoOutro(_tmpVideoOutro);
            final String _tmpVideoIntro;
            if (_cursor.isNull(_cursorIndexOfVideoIntro)) {
              _tmpVideoIntro = null;
            } else {
              _tmpVideoIntro = _cursor.getString(_cursorIndexOfVideoIntro);
            }
            _result.setVideoIntro(_tmpVideoIntro);
          } else {
            // No matching row: the Continuation resumes with null rather than an exception, so
            // callers must handle a null model.
            _result = null;
          }
          // Returned from inside try, so the finally block still closes the cursor and releases
          // the query before the value leaves the Callable.
          return _result;
        } finally {
          // Closing the cursor first frees its window and query resources. This runs even if a
          // column lookup above threw.
          _cursor.close();
          // Hands the pooled query back. After this the same object may be given to another
          // caller, so it must not be used again here.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads every row whose type is 0, newest first by videoReleaseDate, as a list that may be
  // empty.
  @Override
  public Object getAll(Continuation<? super List<EpisodeWallModel>> $completion) {
    // Rows with equal videoReleaseDate fall back to videoId descending. For example, two rows with
    // the same date and videoId 12 and 9 come out 12 then 9. SQLite sorts NULL below all other
    // values, so rows with a NULL videoReleaseDate end up last under DESC.
    final String _sql = "SELECT * FROM episodeswall WHERE type = 0 ORDER BY videoReleaseDate DESC, videoId DESC";
    // Zero arguments: the type value is fixed in the SQL text, so nothing is bound before the
    // query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<EpisodeWallModel>>() {
      @Override
      public List<EpisodeWallModel> call() throws Exception {
        // The fixed query runs inside the Callable, on the dispatcher CoroutinesRoom chooses
        // rather than the caller's thread.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // All 43 indexes are resolved once before the loop, not once per row, so each row only
          // costs the value reads.
          final int _cursorIndexOfAnimeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "animeImage");
          final int _cursorIndexOfAnimeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTitle");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfVideoDub = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDub");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfVideoShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoShareLink");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
          final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
          final int _cursorIndexOfVideoReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "videoReleaseDate");
          final int _cursorIndexOfDubReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dubReleaseDate");
          final int _cursorIndexOfVideoTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTimestamp");
          final int _cursorIndexOfVideoViews = CursorUtil.getColumnIndexOrThrow(_cursor, "videoViews");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfVideoLikeCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLikeCounter");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfSeasonType = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonType");
          final int _cursorIndexOfSubAltWrapperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "subAltWrapperLink");
          final int _cursorIndexOfDubAltWrapperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "dubAltWrapperLink");
          final int _cursorIndexOfSubLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "subLinks");
          final int _cursorIndexOfDubLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "dubLinks");
          final int _cursorIndexOfCrunchMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchMediaId");
          final int _cursorIndexOfCrunchMediaHDId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchMediaHDId");
          final int _cursorIndexOfCrunchDubMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchDubMediaId");
          final int _cursorIndexOfCrunchDubMediaHDId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchDubMediaHDId");
          final int _cursorIndexOfFunSubUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "funSubUrl");
          final int _cursorIndexOfFunDubUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "funDubUrl");
          final int _cursorIndexOfApId = CursorUtil.getColumnIndexOrThrow(_cursor, "apId");
          final int _cursorIndexOfUltimaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimaInfo");
          final int _cursorIndexOfKwikId = CursorUtil.getColumnIndexOrThrow(_cursor, "kwikId");
          final int _cursorIndexOfHydraxSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "hydraxSubId");
          final int _cursorIndexOfHydraxDubId = CursorUtil.getColumnIndexOrThrow(_cursor, "hydraxDubId");
          final int _cursorIndexOfKhId = CursorUtil.getColumnIndexOrThrow(_cursor, "khId");
          final int _cursorIndexOfAhesEpIdSub = CursorUtil.getColumnIndexOrThrow(_cursor, "ahesEpIdSub");
          final int _cursorIndexOfAhesEpIdDub = CursorUtil.getColumnIndexOrThrow(_cursor, "ahesEpIdDub");
          final int _cursorIndexOfKissRsEpId = CursorUtil.getColumnIndexOrThrow(_cursor, "kissRsEpId");
          final int _cursorIndexOfVideoOutro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoOutro");
          final int _cursorIndexOfVideoIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoIntro");
          // getCount gives the row count up front, so the list is sized once. An empty result
          // yields an empty list, never null.
          final List<EpisodeWallModel> _result = new ArrayList<EpisodeWallModel>(_cursor.getCount());
          // A new cursor sits before the first row, so the first moveToNext lands on row 0. The
          // loop ends when moveToNext returns false after the last row, and with zero rows the
          // body never runs.
          while (_cursor.moveToNext()) {
            final EpisodeWallModel _item;
            // A new model per row is required. Reusing one instance would make every list entry
            // the same object, holding the last row's values.
            _item = new EpisodeWallModel();
            final String _tmpAnimeImage;
            if (_cursor.isNull(_cursorIndexOfAnimeImage)) {
              _tmpAnimeImage = null;
            } else {
              _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
            }
            _item.setAnimeImage(_tmpAnimeImage);
            final String _tmpAnimeTitle;
            if (_cursor.isNull(_cursorIndexOfAnimeTitle)) {
              _tmpAnimeTitle = null;
            } else {
              _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
            }
            _item.setAnimeTitle(_tmpAnimeTitle);
            // These six primitive reads mirror the unconditional bindings at indexes 3 to 8 of the
            // insert.
            _item.setWatched(_cursor.getInt(_cursorIndexOfWatched));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.set_id(_cursor.getInt(_cursorIndexOf_id));
            _item.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
            _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
            _item.setVideoDub(_cursor.getInt(_cursorIndexOfVideoDub));
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _item.setVideoTitle(_tmpVideoTitle);
            final String _tmpVideoShareLink;
            if (_cursor.isNull(_cursorIndexOfVideoShareLink)) {
              _tmpVideoShareLink = null;
            } else {
              _tmpVideoShareLink = _cursor.getString(_cursorIndexOfVideoShareLink);
            }
            _item.setVideoShareLink(_tmpVideoShareLink);
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
            }
            _item.setVideoDescription(_tmpVideoDescription);
            final String _tmpVideoImage;
            if (_cursor.isNull(_cursorIndexOfVideoImage)) {
              _tmpVideoImage = null;
            } else {
              _tmpVideoImage = _cursor.getString(_cursorIndexOfVideoImage);
            }
            _item.setVideoImage(_tmpVideoImage);
            _item.setVideoDuration(_cursor.getInt(_cursorIndexOfVideoDuration));
            final String _tmpVideoReleaseDate;
            if (_cursor.isNull(_cursorIndexOfVideoReleaseDate)) {
              _tmpVideoReleaseDate = null;
            } else {
              _tmpVideoReleaseDate = _cursor.getString(_cursorIndexOfVideoReleaseDate);
            }
            _item.setVideoReleaseDate(_tmpVideoReleaseDate);
            final String _tmpDubReleaseDate;
            if (_cursor.isNull(_cursorIndexOfDubReleaseDate)) {
              _tmpDubReleaseDate = null;
            } else {
              _tmpDubReleaseDate = _cursor.getString(_cursorIndexOfDubReleaseDate);
            }
            _item.setDubReleaseDate(_tmpDubReleaseDate);
            final String _tmpVideoTimestamp;
            if (_cursor.isNull(_cursorIndexOfVideoTimestamp)) {
              _tmpVideoTimestamp = null;
            } else {
              _tmpVideoTimestamp = _cursor.getString(_cursorIndexOfVideoTimestamp);
            }
            _item.setVideoTimestamp(_tmpVideoTimestamp);
            _item.setVideoViews(_cursor.getInt(_cursorIndexOfVideoViews));
            _item.setEpisodeNumber(_cursor.getInt(_cursorIndexOfEpisodeNumber));
            _item.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
            _item.setVideoLikeCounter(_cursor.getInt(_cursorIndexOfVideoLikeCounter));
            _item.setSeasonNumber(_cursor.getInt(_cursorIndexOfSeasonNumber));
            _item.setSeasonType(_cursor.getInt(_cursorIndexOfSeasonType));
            final String _tmpSubAltWrapperLink;
            if (_cursor.isNull(_cursorIndexOfSubAltWrapperLink)) {
              _tmpSubAltWrapperLink = null;
            } else {
              _tmpSubAltWrapperLink = _cursor.getString(_cursorIndexOfSubAltWrapperLink);
            }
            _item.setSubAltWrapperLink(_tmpSubAltWrapperLink);
            final String _tmpDubAltWrapperLink;
            if (_cursor.isNull(_cursorIndexOfDubAltWrapperLink)) {
              _tmpDubAltWrapperLink = null;
            } else {
              _tmpDubAltWrapperLink = _cursor.getString(_cursorIndexOfDubAltWrapperLink);
            }
            _item.setDubAltWrapperLink(_tmpDubAltWrapperLink);
            final String _tmpSubLinks;
            if (_cursor.isNull(_cursorIndexOfSubLinks)) {
              _tmpSubLinks = null;
            } else {
              _tmpSubLinks = _cursor.getString(_cursorIndexOfSubLinks);
            }
            _item.setSubLinks(_tmpSubLinks);
            final String _tmpDubLinks;
            if (_cursor.isNull(_cursorIndexOfDubLinks)) {
              _tmpDubLinks = null;
            } else {
              _tmpDubLinks = _cursor.getString(_cursorIndexOfDubLinks);
            }
            _item.setDubLinks(_tmpDubLinks);
            // A model written with a null crunch id comes back here with null rather than 0,
            // because this column is read through the isNull check.
            final Integer _tmpCrunchMediaId;
            if (_cursor.isNull(_cursorIndexOfCrunchMediaId)) {
              _tmpCrunchMediaId = null;
            } else {
              _tmpCrunchMediaId = _cursor.getInt(_cursorIndexOfCrunchMediaId);
            }
            _item.setCrunchMediaId(_tmpCrunchMediaId);
            final Integer _tmpCrunchMediaHDId;
            if (_cursor.isNull(_cursorIndexOfCrunchMediaHDId)) {
              _tmpCrunchMediaHDId = null;
            } else {
              _tmpCrunchMediaHDId = _cursor.getInt(_cursorIndexOfCrunchMediaHDId);
            }
            _item.setCrunchMediaHDId(_tmpCrunchMediaHDId);
            final Integer _tmpCrunchDubMediaId;
            if (_cursor.isNull(_cursorIndexOfCrunchDubMediaId)) {
              _tmpCrunchDubMediaId = null;
            } else {
              _tmpCrunchDubMediaId = _cursor.getInt(_cursorIndexOfCrunchDubMediaId);
            }
            _item.setCrunchDubMediaId(_tmpCrunchDubMediaId);
            final Integer _tmpCrunchDubMediaHDId;
            if (_cursor.isNull(_cursorIndexOfCrunchDubMediaHDId)) {
              _tmpCrunchDubMediaHDId = null;
            } else {
              _tmpCrunchDubMediaHDId = _cursor.getInt(_cursorIndexOfCrunchDubMediaHDId);
            }
            _item.setCrunchDubMediaHDId(_tmpCrunchDubMediaHDId);
            final String _tmpFunSubUrl;
            if (_cursor.isNull(_cursorIndexOfFunSubUrl)) {
              _tmpFunSubUrl = null;
            } else {
              _tmpFunSubUrl = _cursor.getString(_cursorIndexOfFunSubUrl);
            }
            _item.setFunSubUrl(_tmpFunSubUrl);
            final String _tmpFunDubUrl;
            if (_cursor.isNull(_cursorIndexOfFunDubUrl)) {
              _tmpFunDubUrl = null;
            } else {
              _tmpFunDubUrl = _cursor.getString(_cursorIndexOfFunDubUrl);
            }
            _item.setFunDubUrl(_tmpFunDubUrl);
            final String _tmpApId;
            if (_cursor.isNull(_cursorIndexOfApId)) {
              _tmpApId = null;
            } else {
              _tmpApId = _cursor.getString(_cursorIndexOfApId);
            }
            _item.setApId(_tmpApId);
            final String _tmpUltimaInfo;
            if (_cursor.isNull(_cursorIndexOfUltimaInfo)) {
              _tmpUltimaInfo = null;
            } else {
              _tmpUltimaInfo = _cursor.getString(_cursorIndexOfUltimaInfo);
            }
            _item.setUltimaInfo(_tmpUltimaInfo);
            final String _tmpKwikId;
            if (_cursor.isNull(_cursorIndexOfKwikId)) {
              _tmpKwikId = null;
            } else {
              _tmpKwikId = _cursor.getString(_cursorIndexOfKwikId);
            }
            _item.setKwikId(_tmpKwikId);
            final String _tmpHydraxSubId;
            if (_cursor.isNull(_cursorIndexOfHydraxSubId)) {
              _tmpHydraxSubId = null;
            } else {
              _tmpHydraxSubId = _cursor.getString(_cursorIndexOfHydraxSubId);
            }
            _item.setHydraxSubId(_tmpHydraxSubId);
            final String _tmpHydraxDubId;
            if (_cursor.isNull(_cursorIndexOfHydraxDubId)) {
              _tmpHydraxDubId = null;
            } else {
              _tmpHydraxDubId = _cursor.getString(_cursorIndexOfHydraxDubId);
            }
            _item.setHydraxDubId(_tmpHydraxDubId);
            final String _tmpKhId;
            if (_cursor.isNull(_cursorIndexOfKhId)) {
              _tmpKhId = null;
            } else {
              _tmpKhId = _cursor.getString(_cursorIndexOfKhId);
            }
            _item.setKhId(_tmpKhId);
            final String _tmpAhesEpIdSub;
            if (_cursor.isNull(_cursorIndexOfAhesEpIdSub)) {
              _tmpAhesEpIdSub = null;
            } else {
              _tmpAhesEpIdSub = _cursor.getString(_cursorIndexOfAhesEpIdSub);
            }
            _item.setAhesEpIdSub(_tmpAhesEpIdSub);
            final String _tmpAhesEpIdDub;
            if (_cursor.isNull(_cursorIndexOfAhesEpIdDub)) {
              _tmpAhesEpIdDub = null;
            } else {
              _tmpAhesEpIdDub = _cursor.getString(_cursorIndexOfAhesEpIdDub);
            }
            _item.setAhesEpIdDub(_tmpAhesEpIdDub);
            final String _tmpKissRsEpId;
            if (_cursor.isNull(_cursorIndexOfKissRsEpId)) {
              _tmpKissRsEpId = null;
            } else {
              _tmpKissRsEpId = _cursor.getString(_cursorIndexOfKissRsEpId);
            }
            _item.setKissRsEpId(_tmpKissRsEpId);
            final String _tmpVideoOutro;
            if (_cursor.isNull(_cursorIndexOfVideoOutro)) {
              _tmpVideoOutro = null;
            } else {
              _tmpVideoOutro = _cursor.getString(_cursorIndexOfVideoOutro);
            }
            _item.setVideoOutro(_tmpVideoOutro);
            final String _tmpVideoIntro;
            if (_cursor.isNull(_cursorIndexOfVideoIntro)) {
              _tmpVideoIntro = null;
            } else {
              _tmpVideoIntro = _cursor.getString(_cursorIndexOfVideoIntro);
            }
            _item.setVideoIntro(_tmpVideoIntro);
            // Appended in cursor order, so the list keeps the order the ORDER BY produced.
            _result.add(_item);
          }
          // The list holds exactly one model per matching row, so its size equals the cursor count
          // that was used to size it.
          return _result;
        } finally {
          // Runs even when a lookup or a setter throws partway through the loop, so the cursor is
          // closed however the loop ended.
          _cursor.close();
          // The query goes back to the pool only after the cursor is closed, so it stays valid for
          // the cursor's whole life.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The id argument is bound to the type placeholder of the shared DELETE, so one call removes
  // every row whose type equals it. For example, passing 2 clears all type-2 rows at once. A value
  // that matches no rows leaves the table unchanged.
  @Override
  public Object deleteById(final int id, Continuation<? super Unit> $completion) {
    // Marked as transactional for CoroutinesRoom, like insertAll, and resolves with Unit. The
    // number of deleted rows is not passed back to the caller.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the compiled statement and reuses it when no other call holds it. Each
        // acquire here is paired with the release in the finally block.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction opens. The bound value stays on the statement
        // until it is released.
        _stmt.bindLong(_argIndex, id);
        // The delete runs inside its own transaction, so it either completes or leaves every row
        // in place.
        database.beginTransaction();
        try {
          // Executes the DELETE. Its return value, the count of removed rows, is dropped.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction first, which commits only if setTransactionSuccessful was
          // reached. Then it releases the statement so another call can acquire it.
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Loads every row whose type is 1, ordered by dubReleaseDate instead of videoReleaseDate. The
  // row mapping is the same as in getAll.
  @Override
  public Object getLatest(Continuation<? super List<EpisodeWallModel>> $completion) {
    // Ties on dubReleaseDate are broken by videoId descending. Rows with a NULL dubReleaseDate
    // sort last under DESC, even if their videoReleaseDate is set.
    final String _sql = "SELECT * FROM episodeswall WHERE type = 1 ORDER BY dubReleaseDate DESC, videoId DESC";
    // No bound arguments, so the acquired query carries only the fixed SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<EpisodeWallModel>>() {
      @Override
      public List<EpisodeWallModel> call() throws Exception {
        // DBUtil.query is given false for its copy flag, so the cursor it returns is used directly
        // and must be closed by the finally block below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfAnimeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "animeImage");
          final int _cursorIndexOfAnimeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTitle");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfVideoDub = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDub");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfVideoShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoShareLink");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
          final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
          final int _cursorIndexOfVideoReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "videoReleaseDate");
          final int _cursorIndexOfDubReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dubReleaseDate");
          final int _cursorIndexOfVideoTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTimestamp");
          final int _cursorIndexOfVideoViews = CursorUtil.getColumnIndexOrThrow(_cursor, "videoViews");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfVideoLikeCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLikeCounter");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfSeasonType = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonType");
          final int _cursorIndexOfSubAltWrapperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "subAltWrapperLink");
          final int _cursorIndexOfDubAltWrapperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "dubAltWrapperLink");
          final int _cursorIndexOfSubLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "subLinks");
          final int _cursorIndexOfDubLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "dubLinks");
          final int _cursorIndexOfCrunchMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchMediaId");
          final int _cursorIndexOfCrunchMediaHDId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchMediaHDId");
          final int _cursorIndexOfCrunchDubMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchDubMediaId");
          final int _cursorIndexOfCrunchDubMediaHDId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchDubMediaHDId");
          final int _cursorIndexOfFunSubUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "funSubUrl");
          final int _cursorIndexOfFunDubUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "funDubUrl");
          final int _cursorIndexOfApId = CursorUtil.getColumnIndexOrThrow(_cursor, "apId");
          final int _cursorIndexOfUltimaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimaInfo");
          final int _cursorIndexOfKwikId = CursorUtil.getColumnIndexOrThrow(_cursor, "kwikId");
          final int _cursorIndexOfHydraxSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "hydraxSubId");
          final int _cursorIndexOfHydraxDubId = CursorUtil.getColumnIndexOrThrow(_cursor, "hydraxDubId");
          final int _cursorIndexOfKhId = CursorUtil.getColumnIndexOrThrow(_cursor, "khId");
          final int _cursorIndexOfAhesEpIdSub = CursorUtil.getColumnIndexOrThrow(_cursor, "ahesEpIdSub");
          final int _cursorIndexOfAhesEpIdDub = CursorUtil.getColumnIndexOrThrow(_cursor, "ahesEpIdDub");
          final int _cursorIndexOfKissRsEpId = CursorUtil.getColumnIndexOrThrow(_cursor, "kissRsEpId");
          final int _cursorIndexOfVideoOutro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoOutro");
          final int _cursorIndexOfVideoIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoIntro");
          // Sized from the cursor's row count. The query has no LIMIT, so every type-1 row is
          // turned into a model and held in memory at once.
          final List<EpisodeWallModel> _result = new ArrayList<EpisodeWallModel>(_cursor.getCount());
          // Each pass reads only the current row. The column indexes found above stay valid for
          // every row because they come from the same cursor.
          while (_cursor.moveToNext()) {
            final EpisodeWallModel _item;
            _item = new EpisodeWallModel();
            final String _tmpAnimeImage;
            if (_cursor.isNull(_cursorIndexOfAnimeImage)) {
              _tmpAnimeImage = null;
            } else {
              _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
            }
            _item.setAnimeImage(_tmpAnimeImage);
            final String _tmpAnimeTitle;
            if (_cursor.isNull(_cursorIndexOfAnimeTitle)) {
              _tmpAnimeTitle = null;
            } else {
              _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
            }
            _item.setAnimeTitle(_tmpAnimeTitle);
            _item.setWatched(_cursor.getInt(_cursorIndexOfWatched));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.set_id(_cursor.getInt(_cursorIndexOf_id));
            _item.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
            _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
            _item.setVideoDub(_cursor.getInt(_cursorIndexOfVideoDub));
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _item.setVideoTitle(_tmpVideoTitle);
            final String _tmpVideoShareLink;
            if (_cursor.isNull(_cursorIndexOfVideoShareLink)) {
              _tmpVideoShareLink = null;
            } else {
              _tmpVideoShareLink = _cursor.getString(_cursorIndexOfVideoShareLink);
            }
            _item.setVideoShareLink(_tmpVideoShareLink);
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
            }
            _item.setVideoDescription(_tmpVideoDescription);
            final String _tmpVideoImage;
            if (_cursor.isNull(_cursorIndexOfVideoImage)) {
              _tmpVideoImage = null;
            } else {
              _tmpVideoImage = _cursor.getString(_cursorIndexOfVideoImage);
            }
            _item.setVideoImage(_tmpVideoImage);
            _item.setVideoDuration(_cursor.getInt(_cursorIndexOfVideoDuration));
            final String _tmpVideoReleaseDate;
            if (_cursor.isNull(_cursorIndexOfVideoReleaseDate)) {
              _tmpVideoReleaseDate = null;
            } else {
              _tmpVideoReleaseDate = _cursor.getString(_cursorIndexOfVideoReleaseDate);
            }
            _item.setVideoReleaseDate(_tmpVideoReleaseDate);
            // dubReleaseDate is read back as the same text that ordered this query, so callers see
            // the sort key that was actually used.
            final String _tmpDubReleaseDate;
            if (_cursor.isNull(_cursorIndexOfDubReleaseDate)) {
              _tmpDubReleaseDate = null;
            } else {
              _tmpDubReleaseDate = _cursor.getString(_cursorIndexOfDubReleaseDate);
            }
            _item.setDubReleaseDate(_tmpDubReleaseDate);
            final String _tmpVideoTimestamp;
            if (_cursor.isNull(_cursorIndexOfVideoTimestamp)) {
              _tmpVideoTimestamp = null;
            } else {
              _tmpVideoTimestamp = _cursor.getString(_cursorIndexOfVideoTimestamp);
            }
            _item.setVideoTimestamp(_tmpVideoTimestamp);
            _item.setVideoViews(_cursor.getInt(_cursorIndexOfVideoViews));
            _item.setEpisodeNumber(_cursor.getInt(_cursorIndexOfEpisodeNumber));
            _item.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
            _item.setVideoLikeCounter(_cursor.getInt(_cursorIndexOfVideoLikeCounter));
            _item.setSeasonNumber(_cursor.getInt(_cursorIndexOfSeasonNumber));
            _item.setSeasonType(_cursor.getInt(_cursorIndexOfSeasonType));
            final String _tmpSubAltWrapperLink;
            if (_cursor.isNull(_cursorIndexOfSubAltWrapperLink)) {
              _tmpSubAltWrapperLink = null;
            } else {
              _tmpSubAltWrapperLink = _cursor.getString(_cursorIndexOfSubAltWrapperLink);
            }
            _item.setSubAltWrapperLink(_tmpSubAltWrapperLink);
            final String _tmpDubAltWrapperLink;
            if (_cursor.isNull(_cursorIndexOfDubAltWrapperLink)) {
              _tmpDubAltWrapperLink = null;
            } else {
              _tmpDubAltWrapperLink = _cursor.getString(_cursorIndexOfDubAltWrapperLink);
            }
            _item.setDubAltWrapperLink(_tmpDubAltWrapperLink);
            final String _tmpSubLinks;
            if (_cursor.isNull(_cursorIndexOfSubLinks)) {
              _tmpSubLinks = null;
            } else {
              _tmpSubLinks = _cursor.getString(_cursorIndexOfSubLinks);
            }
            _item.setSubLinks(_tmpSubLinks);
            final String _tmpDubLinks;
            if (_cursor.isNull(_cursorIndexOfDubLinks)) {
              _tmpDubLinks = null;
            } else {
              _tmpDubLinks = _cursor.getString(_cursorIndexOfDubLinks);
            }
            _item.setDubLinks(_tmpDubLinks);
            final Integer _tmpCrunchMediaId;
            if (_cursor.isNull(_cursorIndexOfCrunchMediaId)) {
              _tmpCrunchMediaId = null;
            } else {
              _tmpCrunchMediaId = _cursor.getInt(_cursorIndexOfCrunchMediaId);
            }
            _item.setCrunchMediaId(_tmpCrunchMediaId);
            final Integer _tmpCrunchMediaHDId;
            if (_cursor.isNull(_cursorIndexOfCrunchMediaHDId)) {
              _tmpCrunchMediaHDId = null;
            } else {
              _tmpCrunchMediaHDId = _cursor.getInt(_cursorIndexOfCrunchMediaHDId);
            }
            _item.setCrunchMediaHDId(_tmpCrunchMediaHDId);
            final Integer _tmpCrunchDubMediaId;
            if (_cursor.isNull(_cursorIndexOfCrunchDubMediaId)) {
              _tmpCrunchDubMediaId = null;
            } else {
              _tmpCrunchDubMediaId = _cursor.getInt(_cursorIndexOfCrunchDubMediaId);
            }
            _item.setCrunchDubMediaId(_tmpCrunchDubMediaId);
            final Integer _tmpCrunchDubMediaHDId;
            if (_cursor.isNull(_cursorIndexOfCrunchDubMediaHDId)) {
              _tmpCrunchDubMediaHDId = null;
            } else {
              _tmpCrunchDubMediaHDId = _cursor.getInt(_cursorIndexOfCrunchDubMediaHDId);
            }
            _item.setCrunchDubMediaHDId(_tmpCrunchDubMediaHDId);
            final String _tmpFunSubUrl;
            if (_cursor.isNull(_cursorIndexOfFunSubUrl)) {
              _tmpFunSubUrl = null;
            } else {
              _tmpFunSubUrl = _cursor.getString(_cursorIndexOfFunSubUrl);
            }
            _item.setFunSubUrl(_tmpFunSubUrl);
            final String _tmpFunDubUrl;
            if (_cursor.isNull(_cursorIndexOfFunDubUrl)) {
              _tmpFunDubUrl = null;
            } else {
              _tmpFunDubUrl = _cursor.getString(_cursorIndexOfFunDubUrl);
            }
            _item.setFunDubUrl(_tmpFunDubUrl);
            final String _tmpApId;
            if (_cursor.isNull(_cursorIndexOfApId)) {
              _tmpApId = null;
            } else {
              _tmpApId = _cursor.getString(_cursorIndexOfApId);
            }
            _item.setApId(_tmpApId);
            final String _tmpUltimaInfo;
            if (_cursor.isNull(_cursorIndexOfUltimaInfo)) {
              _tmpUltimaInfo = null;
            } else {
              _tmpUltimaInfo = _cursor.getString(_cursorIndexOfUltimaInfo);
            }
            _item.setUltimaInfo(_tmpUltimaInfo);
            final String _tmpKwikId;
            if (_cursor.isNull(_cursorIndexOfKwikId)) {
              _tmpKwikId = null;
            } else {
              _tmpKwikId = _cursor.getString(_cursorIndexOfKwikId);
            }
            _item.setKwikId(_tmpKwikId);
            final String _tmpHydraxSubId;
            if (_cursor.isNull(_cursorIndexOfHydraxSubId)) {
              _tmpHydraxSubId = null;
            } else {
              _tmpHydraxSubId = _cursor.getString(_cursorIndexOfHydraxSubId);
            }
            _item.setHydraxSubId(_tmpHydraxSubId);
            final String _tmpHydraxDubId;
            if (_cursor.isNull(_cursorIndexOfHydraxDubId)) {
              _tmpHydraxDubId = null;
            } else {
              _tmpHydraxDubId = _cursor.getString(_cursorIndexOfHydraxDubId);
            }
            _item.setHydraxDubId(_tmpHydraxDubId);
            final String _tmpKhId;
            if (_cursor.isNull(_cursorIndexOfKhId)) {
              _tmpKhId = null;
            } else {
              _tmpKhId = _cursor.getString(_cursorIndexOfKhId);
            }
            _item.setKhId(_tmpKhId);
            final String _tmpAhesEpIdSub;
            if (_cursor.isNull(_cursorIndexOfAhesEpIdSub)) {
              _tmpAhesEpIdSub = null;
            } else {
              _tmpAhesEpIdSub = _cursor.getString(_cursorIndexOfAhesEpIdSub);
            }
            _item.setAhesEpIdSub(_tmpAhesEpIdSub);
            final String _tmpAhesEpIdDub;
            if (_cursor.isNull(_cursorIndexOfAhesEpIdDub)) {
              _tmpAhesEpIdDub = null;
            } else {
              _tmpAhesEpIdDub = _cursor.getString(_cursorIndexOfAhesEpIdDub);
            }
            _item.setAhesEpIdDub(_tmpAhesEpIdDub);
            final String _tmpKissRsEpId;
            if (_cursor.isNull(_cursorIndexOfKissRsEpId)) {
              _tmpKissRsEpId = null;
            } else {
              _tmpKissRsEpId = _cursor.getString(_cursorIndexOfKissRsEpId);
            }
            _item.setKissRsEpId(_tmpKissRsEpId);
            final String _tmpVideoOutro;
            if (_cursor.isNull(_cursorIndexOfVideoOutro)) {
              _tmpVideoOutro = null;
            } else {
              _tmpVideoOutro = _cursor.getString(_cursorIndexOfVideoOutro);
            }
            _item.setVideoOutro(_tmpVideoOutro);
            final String _tmpVideoIntro;
            if (_cursor.isNull(_cursorIndexOfVideoIntro)) {
              _tmpVideoIntro = null;
            } else {
              _tmpVideoIntro = _cursor.getString(_cursorIndexOfVideoIntro);
            }
            _item.setVideoIntro(_tmpVideoIntro);
            // Each model is added only after all 43 setters have run, so the list only ever holds
            // fully populated models.
            _result.add(_item);
          }
          // An empty list comes back when no row has type 1.
          return _result;
        } finally {
          // Cleanup runs whether the loop finished or a read threw. A thrown exception then
          // propagates to the caller through the Continuation once the cursor is closed.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads every row whose type is 2, with the same ordering keys as getAll; only the type filter
  // differs.
  @Override
  public Object getAllSorted(Continuation<? super List<EpisodeWallModel>> $completion) {
    // Example of the order: rows with videoReleaseDate "B" and videoId 3, "B" and videoId 8, and
    // "A" and videoId 9 come back as 8, 3, 9. The two "B" rows tie and are split by videoId, and
    // "A" sorts below "B".
    final String _sql = "SELECT * FROM episodeswall WHERE type = 2 ORDER BY videoReleaseDate DESC, videoId DESC";
    // There are no placeholders, because the 2 is part of the SQL text. Changing the filter means
    // editing the string, not a binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<EpisodeWallModel>>() {
      @Override
      public List<EpisodeWallModel> call() throws Exception {
        // The read happens inside call, so it runs on the dispatcher CoroutinesRoom picks for work
        // that needs no transaction.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Resolved on every call: each invocation opens a new cursor, so indexes are looked up
          // again rather than cached across calls.
          final int _cursorIndexOfAnimeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "animeImage");
          final int _cursorIndexOfAnimeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "animeTitle");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
          final int _cursorIndexOfVideoDub = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDub");
          final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfVideoShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoShareLink");
          final int _cursorIndexOfVideoDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDescription");
          final int _cursorIndexOfVideoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "videoImage");
          final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
          final int _cursorIndexOfVideoReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "videoReleaseDate");
          final int _cursorIndexOfDubReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dubReleaseDate");
          final int _cursorIndexOfVideoTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTimestamp");
          final int _cursorIndexOfVideoViews = CursorUtil.getColumnIndexOrThrow(_cursor, "videoViews");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeNumber");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonId");
          final int _cursorIndexOfVideoLikeCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLikeCounter");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
          final int _cursorIndexOfSeasonType = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonType");
          final int _cursorIndexOfSubAltWrapperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "subAltWrapperLink");
          final int _cursorIndexOfDubAltWrapperLink = CursorUtil.getColumnIndexOrThrow(_cursor, "dubAltWrapperLink");
          final int _cursorIndexOfSubLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "subLinks");
          final int _cursorIndexOfDubLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "dubLinks");
          final int _cursorIndexOfCrunchMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchMediaId");
          final int _cursorIndexOfCrunchMediaHDId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchMediaHDId");
          final int _cursorIndexOfCrunchDubMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchDubMediaId");
          final int _cursorIndexOfCrunchDubMediaHDId = CursorUtil.getColumnIndexOrThrow(_cursor, "crunchDubMediaHDId");
          final int _cursorIndexOfFunSubUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "funSubUrl");
          final int _cursorIndexOfFunDubUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "funDubUrl");
          final int _cursorIndexOfApId = CursorUtil.getColumnIndexOrThrow(_cursor, "apId");
          final int _cursorIndexOfUltimaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ultimaInfo");
          final int _cursorIndexOfKwikId = CursorUtil.getColumnIndexOrThrow(_cursor, "kwikId");
          final int _cursorIndexOfHydraxSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "hydraxSubId");
          final int _cursorIndexOfHydraxDubId = CursorUtil.getColumnIndexOrThrow(_cursor, "hydraxDubId");
          final int _cursorIndexOfKhId = CursorUtil.getColumnIndexOrThrow(_cursor, "khId");
          final int _cursorIndexOfAhesEpIdSub = CursorUtil.getColumnIndexOrThrow(_cursor, "ahesEpIdSub");
          final int _cursorIndexOfAhesEpIdDub = CursorUtil.getColumnIndexOrThrow(_cursor, "ahesEpIdDub");
          final int _cursorIndexOfKissRsEpId = CursorUtil.getColumnIndexOrThrow(_cursor, "kissRsEpId");
          final int _cursorIndexOfVideoOutro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoOutro");
          final int _cursorIndexOfVideoIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoIntro");
          // The initial capacity equals the row count, so adding rows never has to grow the
          // backing array.
          final List<EpisodeWallModel> _result = new ArrayList<EpisodeWallModel>(_cursor.getCount());
          // The cursor only moves forward. Each row's values must be read before the next
          // moveToNext, because after that call the cursor points at the following row.
          while (_cursor.moveToNext()) {
            final EpisodeWallModel _item;
            _item = new EpisodeWallModel();
            final String _tmpAnimeImage;
            if (_cursor.isNull(_cursorIndexOfAnimeImage)) {
              _tmpAnimeImage = null;
            } else {
              _tmpAnimeImage = _cursor.getString(_cursorIndexOfAnimeImage);
            }
            _item.setAnimeImage(_tmpAnimeImage);
            final String _tmpAnimeTitle;
            if (_cursor.isNull(_cursorIndexOfAnimeTitle)) {
              _tmpAnimeTitle = null;
            } else {
              _tmpAnimeTitle = _cursor.getString(_cursorIndexOfAnimeTitle);
            }
            _item.setAnimeTitle(_tmpAnimeTitle);
            // For rows from this query, type is always 2 because of the WHERE filter, but it is
            // still read from the column like every other field.
            _item.setWatched(_cursor.getInt(_cursorIndexOfWatched));
            _item.setType(_cursor.getInt(_cursorIndexOfType));
            _item.set_id(_cursor.getInt(_cursorIndexOf_id));
            _item.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
            _item.setAnimeId(_cursor.getInt(_cursorIndexOfAnimeId));
            _item.setVideoDub(_cursor.getInt(_cursorIndexOfVideoDub));
            final String _tmpVideoTitle;
            if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
              _tmpVideoTitle = null;
            } else {
              _tmpVideoTitle = _cursor.getString(_cursorIndexOfVideoTitle);
            }
            _item.setVideoTitle(_tmpVideoTitle);
            final String _tmpVideoShareLink;
            if (_cursor.isNull(_cursorIndexOfVideoShareLink)) {
              _tmpVideoShareLink = null;
            } else {
              _tmpVideoShareLink = _cursor.getString(_cursorIndexOfVideoShareLink);
            }
            _item.setVideoShareLink(_tmpVideoShareLink);
            final String _tmpVideoDescription;
            if (_cursor.isNull(_cursorIndexOfVideoDescription)) {
              _tmpVideoDescription = null;
            } else {
              _tmpVideoDescription = _cursor.getString(_cursorIndexOfVideoDescription);
            }
            _item.setVideoDescription(_tmpVideoDescription);
            final String _tmpVideoImage;
            if (_cursor.isNull(_cursorIndexOfVideoImage)) {
              _tmpVideoImage = null;
            } else {
              _tmpVideoImage = _cursor.getString(_cursorIndexOfVideoImage);
            }
            _item.setVideoImage(_tmpVideoImage);
            _item.setVideoDuration(_cursor.getInt(_cursorIndexOfVideoDuration));
            final String _tmpVideoReleaseDate;
            if (_cursor.isNull(_cursorIndexOfVideoReleaseDate)) {
              _tmpVideoReleaseDate = null;
            } else {
              _tmpVideoReleaseDate = _cursor.getString(_cursorIndexOfVideoReleaseDate);
            }
            _item.setVideoReleaseDate(_tmpVideoReleaseDate);
            final String _tmpDubReleaseDate;
            if (_cursor.isNull(_cursorIndexOfDubReleaseDate)) {
              _tmpDubReleaseDate = null;
            } else {
              _tmpDubReleaseDate = _cursor.getString(_cursorIndexOfDubReleaseDate);
            }
            _item.setDubReleaseDate(_tmpDubReleaseDate);
            final String _tmpVideoTimestamp;
            if (_cursor.isNull(_cursorIndexOfVideoTimestamp)) {
              _tmpVideoTimestamp = null;
            } else {
              _tmpVideoTimestamp = _cursor.getString(_cursorIndexOfVideoTimestamp);
            }
            _item.setVideoTimestamp(_tmpVideoTimestamp);
            _item.setVideoViews(_cursor.getInt(_cursorIndexOfVideoViews));
            _item.setEpisodeNumber(_cursor.getInt(_cursorIndexOfEpisodeNumber));
            _item.setSeasonId(_cursor.getInt(_cursorIndexOfSeasonId));
            _item.setVideoLikeCounter(_cursor.getInt(_cursorIndexOfVideoLikeCounter));
            _item.setSeasonNumber(_cursor.getInt(_cursorIndexOfSeasonNumber));
            _item.setSeasonType(_cursor.getInt(_cursorIndexOfSeasonType));
            final String _tmpSubAltWrapperLink;
            if (_cursor.isNull(_cursorIndexOfSubAltWrapperLink)) {
              _tmpSubAltWrapperLink = null;
            } else {
              _tmpSubAltWrapperLink = _cursor.getString(_cursorIndexOfSubAltWrapperLink);
            }
            _item.setSubAltWrapperLink(_tmpSubAltWrapperLink);
            final String _tmpDubAltWrapperLink;
            if (_cursor.isNull(_cursorIndexOfDubAltWrapperLink)) {
              _tmpDubAltWrapperLink = null;
            } else {
              _tmpDubAltWrapperLink = _cursor.getString(_cursorIndexOfDubAltWrapperLink);
            }
            _item.setDubAltWrapperLink(_tmpDubAltWrapperLink);
            final String _tmpSubLinks;
            if (_cursor.isNull(_cursorIndexOfSubLinks)) {
              _tmpSubLinks = null;
            } else {
              _tmpSubLinks = _cursor.getString(_cursorIndexOfSubLinks);
            }
            _item.setSubLinks(_tmpSubLinks);
            final String _tmpDubLinks;
            if (_cursor.isNull(_cursorIndexOfDubLinks)) {
              _tmpDubLinks = null;
            } else {
              _tmpDubLinks = _cursor.getString(_cursorIndexOfDubLinks);
            }
            _item.setDubLinks(_tmpDubLinks);
            final Integer _tmpCrunchMediaId;
            if (_cursor.isNull(_cursorIndexOfCrunchMediaId)) {
              _tmpCrunchMediaId = null;
            } else {
              _tmpCrunchMediaId = _cursor.getInt(_cursorIndexOfCrunchMediaId);
            }
            _item.setCrunchMediaId(_tmpCrunchMediaId);
            final Integer _tmpCrunchMediaHDId;
            if (_cursor.isNull(_cursorIndexOfCrunchMediaHDId)) {
              _tmpCrunchMediaHDId = null;
            } else {
              _tmpCrunchMediaHDId = _cursor.getInt(_cursorIndexOfCrunchMediaHDId);
            }
            _item.setCrunchMediaHDId(_tmpCrunchMediaHDId);
            final Integer _tmpCrunchDubMediaId;
            if (_cursor.isNull(_cursorIndexOfCrunchDubMediaId)) {
              _tmpCrunchDubMediaId = null;
            } else {
              _tmpCrunchDubMediaId = _cursor.getInt(_cursorIndexOfCrunchDubMediaId);
            }
            _item.setCrunchDubMediaId(_tmpCrunchDubMediaId);
            final Integer _tmpCrunchDubMediaHDId;
            if (_cursor.isNull(_cursorIndexOfCrunchDubMediaHDId)) {
              _tmpCrunchDubMediaHDId = null;
            } else {
              _tmpCrunchDubMediaHDId = _cursor.getInt(_cursorIndexOfCrunchDubMediaHDId);
            }
            _item.setCrunchDubMediaHDId(_tmpCrunchDubMediaHDId);
            final String _tmpFunSubUrl;
            if (_cursor.isNull(_cursorIndexOfFunSubUrl)) {
              _tmpFunSubUrl = null;
            } else {
              _tmpFunSubUrl = _cursor.getString(_cursorIndexOfFunSubUrl);
            }
            _item.setFunSubUrl(_tmpFunSubUrl);
            final String _tmpFunDubUrl;
            if (_cursor.isNull(_cursorIndexOfFunDubUrl)) {
              _tmpFunDubUrl = null;
            } else {
              _tmpFunDubUrl = _cursor.getString(_cursorIndexOfFunDubUrl);
            }
            _item.setFunDubUrl(_tmpFunDubUrl);
            final String _tmpApId;
            if (_cursor.isNull(_cursorIndexOfApId)) {
              _tmpApId = null;
            } else {
              _tmpApId = _cursor.getString(_cursorIndexOfApId);
            }
            _item.setApId(_tmpApId);
            final String _tmpUltimaInfo;
            if (_cursor.isNull(_cursorIndexOfUltimaInfo)) {
              _tmpUltimaInfo = null;
            } else {
              _tmpUltimaInfo = _cursor.getString(_cursorIndexOfUltimaInfo);
            }
            _item.setUltimaInfo(_tmpUltimaInfo);
            final String _tmpKwikId;
            if (_cursor.isNull(_cursorIndexOfKwikId)) {
              _tmpKwikId = null;
            } else {
              _tmpKwikId = _cursor.getString(_cursorIndexOfKwikId);
            }
            _item.setKwikId(_tmpKwikId);
            final String _tmpHydraxSubId;
            if (_cursor.isNull(_cursorIndexOfHydraxSubId)) {
              _tmpHydraxSubId = null;
            } else {
              _tmpHydraxSubId = _cursor.getString(_cursorIndexOfHydraxSubId);
            }
            _item.setHydraxSubId(_tmpHydraxSubId);
            final String _tmpHydraxDubId;
            if (_cursor.isNull(_cursorIndexOfHydraxDubId)) {
              _tmpHydraxDubId = null;
            } else {
              _tmpHydraxDubId = _cursor.getString(_cursorIndexOfHydraxDubId);
            }
            _item.setHydraxDubId(_tmpHydraxDubId);
            final String _tmpKhId;
            if (_cursor.isNull(_cursorIndexOfKhId)) {
              _tmpKhId = null;
            } else {
              _tmpKhId = _cursor.getString(_cursorIndexOfKhId);
            }
            _item.setKhId(_tmpKhId);
            final String _tmpAhesEpIdSub;
            if (_cursor.isNull(_cursorIndexOfAhesEpIdSub)) {
              _tmpAhesEpIdSub = null;
            } else {
              _tmpAhesEpIdSub = _cursor.getString(_cursorIndexOfAhesEpIdSub);
            }
            _item.setAhesEpIdSub(_tmpAhesEpIdSub);
            final String _tmpAhesEpIdDub;
            if (_cursor.isNull(_cursorIndexOfAhesEpIdDub)) {
              _tmpAhesEpIdDub = null;
            } else {
              _tmpAhesEpIdDub = _cursor.getString(_cursorIndexOfAhesEpIdDub);
            }
            _item.setAhesEpIdDub(_tmpAhesEpIdDub);
            final String _tmpKissRsEpId;
            if (_cursor.isNull(_cursorIndexOfKissRsEpId)) {
              _tmpKissRsEpId = null;
            } else {
              _tmpKissRsEpId = _cursor.getString(_cursorIndexOfKissRsEpId);
            }
            _item.setKissRsEpId(_tmpKissRsEpId);
            final String _tmpVideoOutro;
            if (_cursor.isNull(_cursorIndexOfVideoOutro)) {
              _tmpVideoOutro = null;
            } else {
              _tmpVideoOutro = _cursor.getString(_cursorIndexOfVideoOutro);
            }
            _item.setVideoOutro(_tmpVideoOutro);
            final String _tmpVideoIntro;
            if (_cursor.isNull(_cursorIndexOfVideoIntro)) {
              _tmpVideoIntro = null;
            } else {
              _tmpVideoIntro = _cursor.getString(_cursorIndexOfVideoIntro);
            }
            _item.setVideoIntro(_tmpVideoIntro);
            // Adds this row's model, so the list order equals the ORDER BY order.
            _result.add(_item);
          }
          // The returned list can be empty but is never null.
          return _result;
        } finally {
          // The cursor is closed before the query is released, the same order every read in this
          // class uses.
          _cursor.close();
          // Returns the pooled query object. Any later use of this query object would act on a
          // statement that may already belong to another call.
          _statement.release();
        }
      }
    }, $completion);
  }
}
