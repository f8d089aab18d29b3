/*
 * Stores and loads rows of the `episodes` table through a Room database, turning each row into an
 * EpisodeModel and back. Writes go through one insert-or-replace adapter and four reusable
 * statements: two set one column by videoId, two delete by seasonId or animeId. Each write runs in
 * its own transaction as a suspending call that yields Unit. Reads bind their arguments on the
 * caller's thread into pooled queries, then copy all 42 columns of each cursor row into a new
 * model. The LiveData read reruns its query whenever the invalidation tracker sees the table
 * change.
 */
package com.bravitor.app.room;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bravitor.app.model.EpisodeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every field is final and set once in the constructor, so an instance keeps no per-call state
 * apart from the reusable write statements. Each call gets its own statement through acquire and
 * returns it through release. When the cached statement is already checked out by another caller,
 * SharedSQLiteStatement compiles a fresh one rather than handing out the same object twice. Each
 * public method returns Object because the suspending interface methods take a Continuation and
 * may hand back a suspension marker instead of a value.
 */
public final class EpisodeDaoImpl implements EpisodeDao {
    /**
     * The one database handle behind every write, read and live query here. Transactions begun on
     * it by the write methods are matched by an endTransaction in a finally block. The
     * invalidation tracker used by getEpisodesLive also belongs to it. Passing a different
     * database to a second instance gives that instance separate statement caches, because every
     * statement and adapter built in the constructor is tied to the handle it was given.
     */
    private final RoomDatabase __db;

    /**
     * Turns one EpisodeModel, or a whole list, into executions of the insert-or-replace statement
     * whose text and binding are defined in the constructor. Both insert and insertAll go through
     * this single adapter, so a change to the column set only has to be made in createQuery and
     * bind. Those two must always stay in step with each other and with the EpisodeModel getters.
     */
    private final EntityInsertionAdapter<EpisodeModel> __insertionAdapterOfEpisodeModel;

    /**
     * Reusable statement that writes videoDuration for rows matching a videoId. Only
     * updateDownloaded acquires it. Slot 1 takes the new duration and slot 2 takes the videoId, in
     * that order.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateVideoDuration;

    /**
     * Reusable statement that writes videoLikeCounter for rows matching a videoId. Only
     * updateWatched acquires it, binding the counter into slot 1 and the videoId into slot 2.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateVideoLikeCounter;

    /**
     * Reusable statement that removes every row of one season. It is acquired and released only by
     * deleteBySeasonId, which binds the season id into its single slot.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySeasonId;

    /**
     * Reusable statement that removes every row whose animeId matches its single slot. It is
     * acquired and released only by deleteById, whose parameter is named animeId and is bound
     * here.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByAnimeId;

    /**
     * Only builds the adapter and the four statement holders; no SQL is compiled or run here. Each
     * holder compiles its text the first time a caller acquires it, so the constructor does not
     * need the database to be open yet. The same instance is then reused for every later call,
     * which is why the statements are kept in fields rather than built per method.
     */
    public EpisodeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter supplies the SQL text and the per-entity binding. The library
        // calls createQuery when it compiles the statement and calls bind once per entity before
        // each execution. A list of five models means five bind calls and five executions of one
        // compiled statement.
        this.__insertionAdapterOfEpisodeModel = new EntityInsertionAdapter<EpisodeModel>(__db) {
            @Override
            public String createQuery() {
                // The column list order defines the 1-based bind positions in bind() below. Adding,
                // removing or reordering a column means renumbering every later bind there. OR
                // REPLACE deletes any row that clashes on a unique key and writes the new one, so
                // every column takes the entity's value, nulls included. The fourth placeholder is
                // wrapped in nullif, so an _id of 0 is stored as NULL rather than 0. If _id is an
                // integer primary key, SQLite then picks the id itself.
                return "INSERT OR REPLACE INTO `episodes` (`watched`,`watchHistoryTime`,`videoWatchSecs`,`_id`,`videoId`,`animeId`,`videoDub`,`videoTitle`,`videoShareLink`,`videoDescription`,`videoImage`,`videoDuration`,`videoReleaseDate`,`dubReleaseDate`,`videoTimestamp`,`videoViews`,`episodeNumber`,`seasonId`,`videoLikeCounter`,`seasonNumber`,`seasonType`,`subAltWrapperLink`,`dubAltWrapperLink`,`subLinks`,`dubLinks`,`crunchMediaId`,`crunchMediaHDId`,`crunchDubMediaId`,`crunchDubMediaHDId`,`funSubUrl`,`funDubUrl`,`apId`,`ultimaInfo`,`kwikId`,`hydraxSubId`,`hydraxDubId`,`khId`,`ahesEpIdSub`,`ahesEpIdDub`,`kissRsEpId`,`videoOutro`,`videoIntro`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills positions 1 to 42 in the order of the column list. Primitive getters are bound
            // straight with bindLong. Every String and Integer getter is first checked for null
            // and bound with bindNull instead, because a boxed Integer that is null would throw a
            // NullPointerException when unboxed for bindLong. bindString is documented to reject a
            // null value, so the String checks are needed too.
            @Override
            public void bind(final SupportSQLiteStatement statement, final EpisodeModel entity) {
                // Position 1, the first column. The int returned by getWatched is widened to long
                // for bindLong, so any int value, negative ones included, is stored unchanged.
                statement.bindLong(1, entity.getWatched());
                // A null String becomes SQL NULL. Under OR REPLACE the whole row is rewritten, so
                // passing a model whose watchHistoryTime is null clears a value that an earlier
                // insert of the same key had stored.
                if (entity.getWatchHistoryTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getWatchHistoryTime());
                }
                // videoWatchSecs is an Integer, not an int. Testing it for null before bindLong
                // keeps the auto-unboxing from throwing. A model with no watch seconds is stored
                // as NULL rather than 0, and the readers below turn that NULL back into a null
                // Integer.
                if (entity.getVideoWatchSecs() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getVideoWatchSecs());
                }
                // This value lands in the nullif placeholder. With get_id() returning 0 the column
                // receives NULL; with 42 it receives 42. A model built with the default id 0 is
                // therefore inserted without a fixed id of 0.
                statement.bindLong(4, entity.get_id());
                // Positions 5 to 7 take videoId, animeId and videoDub as plain ints. These are
                // never NULL in the table from this path, which matches the readers fetching them
                // with getInt and no isNull check. videoId is also the key that getEpisode and
                // both update statements search on, and animeId is the key that deleteById and
                // getEpisodesByAnime search on.
                statement.bindLong(5, entity.getVideoId());
                statement.bindLong(6, entity.getAnimeId());
                statement.bindLong(7, entity.getVideoDub());
                // Positions 8 to 11 hold the four text fields for title, share link, description
                // and image, each guarded the same way. videoTitle is the column
                // getEpisodesByAnimeAndTitle matches with LIKE, and a NULL title never matches any
                // pattern there.
                if (entity.getVideoTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getVideoTitle());
                }
                if (entity.getVideoShareLink() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getVideoShareLink());
                }
                if (entity.getVideoDescription() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getVideoDescription());
                }
                if (entity.getVideoImage() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getVideoImage());
                }
                // Position 12 takes videoDuration as a plain int. The same column is later
                // overwritten by updateDownloaded without touching any other field of the row.
                statement.bindLong(12, entity.getVideoDuration());
                // Positions 13 to 15 take the two release dates and the timestamp as text. No
                // parsing or format check happens here; whatever string the model holds is stored
                // as is, and the readers return it as is.
                if (entity.getVideoReleaseDate() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getVideoReleaseDate());
                }
                if (entity.getDubReleaseDate() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getDubReleaseDate());
                }
                if (entity.getVideoTimestamp() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getVideoTimestamp());
                }
                // Positions 16 to 21 are all primitive ints: views, episodeNumber, seasonId, like
                // counter, season number and season type. episodeNumber decides the order in three
                // of the list reads. seasonId is the filter for deleteBySeasonId,
                // getEpisodesByAnimeAndTitle, getDownloadedEpisodes, getWatchedEpisodes and
                // getEpisodesLive.
                statement.bindLong(16, entity.getVideoViews());
                statement.bindLong(17, entity.getEpisodeNumber());
                statement.bindLong(18, entity.getSeasonId());
                // Position 19, videoLikeCounter. This is the column that updateWatched later
                // rewrites by videoId, so a re-insert of the model replaces whatever value such an
                // update left there.
                statement.bindLong(19, entity.getVideoLikeCounter());
                statement.bindLong(20, entity.getSeasonNumber());
                statement.bindLong(21, entity.getSeasonType());
                // Positions 22 to 25 carry four link strings. Each may be null, and a null is
                // stored as SQL NULL so the readers can tell a missing value apart from an empty
                // string.
                if (entity.getSubAltWrapperLink() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getSubAltWrapperLink());
                }
                if (entity.getDubAltWrapperLink() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getDubAltWrapperLink());
                }
                if (entity.getSubLinks() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.getSubLinks());
                }
                if (entity.getDubLinks() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getDubLinks());
                }
                // Positions 26 to 29 are nullable Integers. They are checked for null before
                // bindLong, just like videoWatchSecs. A null model field becomes NULL in the table
                // and comes back as a null Integer on read, not as 0.
                if (entity.getCrunchMediaId() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindLong(26, entity.getCrunchMediaId());
                }
                if (entity.getCrunchMediaHDId() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, entity.getCrunchMediaHDId());
                }
                if (entity.getCrunchDubMediaId() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, entity.getCrunchDubMediaId());
                }
                if (entity.getCrunchDubMediaHDId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, entity.getCrunchDubMediaHDId());
                }
                // Positions 30 to 40 are eleven nullable strings, bound one after another in the
                // column-list order. Moving one of these getters to a different position without
                // also moving its name in createQuery would store the value under the wrong
                // column, with no error raised.
                if (entity.getFunSubUrl() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, entity.getFunSubUrl());
                }
                if (entity.getFunDubUrl() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, entity.getFunDubUrl());
                }
                if (entity.getApId() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, entity.getApId());
                }
                if (entity.getUltimaInfo() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.getUltimaInfo());
                }
                if (entity.getKwikId() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.getKwikId());
                }
                if (entity.getHydraxSubId() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, entity.getHydraxSubId());
                }
                if (entity.getHydraxDubId() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getHydraxDubId());
                }
                if (entity.getKhId() == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.getKhId());
                }
                if (entity.getAhesEpIdSub() == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.getAhesEpIdSub());
                }
                if (entity.getAhesEpIdDub() == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.getAhesEpIdDub());
                }
                if (entity.getKissRsEpId() == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.getKissRsEpId());
                }
                // Positions 41 and 42 close the list. The column list names videoOutro before
                // videoIntro, and these binds follow that order.
                if (entity.getVideoOutro() == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.getVideoOutro());
                }
                // Position 42 is the last of the 42 placeholders. A bind beyond the placeholder
                // count fails when run, while a placeholder left unbound would be run as NULL.
                if (entity.getVideoIntro() == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.getVideoIntro());
                }
            }
        };
        // The update statements bind the new value at slot 1 and the key at slot 2, following the
        // order of the two question marks in the SQL text.
        this.__preparedStmtOfUpdateVideoDuration = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause matches on videoId, not on _id, so every row sharing that
                // videoId is changed. When no row matches, the statement changes nothing and
                // raises no error.
                return "UPDATE episodes set videoDuration = ? WHERE videoId = ?";
            }
        };
        // Same shape as the duration update: value first, videoId second. It is used by
        // updateWatched, which passes its likeCounter argument as the value.
        this.__preparedStmtOfUpdateVideoLikeCounter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only videoLikeCounter changes. All other columns of the matching rows keep their
                // current values, unlike a re-insert through the adapter, which rewrites the whole
                // row.
                return "UPDATE episodes set videoLikeCounter = ? WHERE videoId = ?";
            }
        };
        // Delete statements have a single slot for the key. The local _query variable just holds
        // the text before it is returned.
        this.__preparedStmtOfDeleteBySeasonId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every episode of one season in one statement. A season id with no rows
                // leaves the table unchanged.
                final String _query = "DELETE FROM episodes WHERE seasonId=?";
                return _query;
            }
        };
        // Same pattern as the season delete, keyed on animeId instead.
        this.__preparedStmtOfDeleteByAnimeId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every episode row for one animeId across all its seasons, since seasonId
                // is not part of the condition.
                final String _query = "DELETE FROM episodes WHERE animeId=?";
                return _query;
            }
        };
    }

    /**
     * Returns an empty list because every column maps straight to an int, an Integer or a String,
     * so no type converter takes part in reading or writing this table.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts the whole list inside one transaction, so either every row is written or none is. If
     * the third of five models fails, the two already written are rolled back with it. An empty
     * list runs an empty transaction that commits with no change.
     */
    @Override
    public Object insertAll(final List<EpisodeModel> episodes,
            final Continuation<? super Unit> continuation) {
        // Passing true asks CoroutinesRoom to run the callable as a transactional write, on the
        // database's transaction executor, off the caller's thread. The continuation resumes with
        // Unit once call returns, or with the exception call throws.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Every write method here begins the transaction inside the callable, so begin,
                // work and end all happen on the same thread. Room requires that, since a
                // transaction belongs to the thread that opened it.
                __db.beginTransaction();
                try {
                    // The adapter binds and executes its compiled statement once per element, in
                    // list order. Two models clashing on a unique key within the same list leave
                    // only the later one, since OR REPLACE removes the earlier row.
                    __insertionAdapterOfEpisodeModel.insert(episodes);
                    // Marks the transaction to commit. If insert throws before this line, the mark
                    // is never set and endTransaction in the finally block rolls the whole batch
                    // back.
                    __db.setTransactionSuccessful();
                    // Unit.INSTANCE is the value the suspending caller receives. The interface
                    // declares Unit as the result, and no row id or count is returned.
                    return Unit.INSTANCE;
                } finally {
                    // Runs whether the insert finished or threw. Leaving it out would leave the
                    // transaction open on this thread and block later writers.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Single-model form of insertAll, with the same transaction, commit and rollback rules. A
     * clash with an existing row on a unique key replaces that row in full.
     */
    @Override
    public Object insert(final EpisodeModel episode,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Binds the one model and executes the statement once. Any constraint failure
                    // thrown here skips the commit mark below.
                    __insertionAdapterOfEpisodeModel.insert(episode);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Despite its name, this method writes its likeCounter argument into videoLikeCounter for
     * every row whose videoId matches. No other column is changed. Example: updateWatched(7, 3)
     * sets videoLikeCounter to 3 on each row with videoId 7. It returns Unit whether or not any
     * row matched.
     */
    @Override
    public Object updateWatched(final int videoId, final int likeCounter,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Takes the cached compiled statement, or a fresh one if another call is currently
                // holding it. It must be handed back through release, which the finally block
                // does.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoLikeCounter.acquire();
                // Slot 1 is the new value and slot 2 is the key, in the order of the placeholders
                // in the SQL. Swapping these two lines would search for the counter as a videoId
                // and store the videoId as the counter.
                _stmt.bindLong(1, likeCounter);
                _stmt.bindLong(2, videoId);
                // Binding happens before the transaction opens because it touches only the
                // statement object and not the database.
                __db.beginTransaction();
                try {
                    // Returns the number of rows changed, which is dropped here. A caller
                    // therefore cannot tell a matched update from one that found no row.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The statement goes back to its holder only after the transaction has ended,
                    // so the next caller never gets a statement that is still mid-execution. It
                    // sits in finally so that a failed update still returns it.
                    __preparedStmtOfUpdateVideoLikeCounter.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Despite its name, this method writes its duration argument into videoDuration for every row
     * whose videoId matches, and nothing else. Example: updateDownloaded(12, 1440) sets
     * videoDuration to 1440 on each row with videoId 12.
     */
    @Override
    public Object updateDownloaded(final int videoId, final int duration,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVideoDuration.acquire();
                // The duration goes into slot 1 and the videoId into slot 2. Both are widened from
                // int to long by bindLong, which keeps their values unchanged.
                _stmt.bindLong(1, duration);
                _stmt.bindLong(2, videoId);
                __db.beginTransaction();
                try {
                    // Runs the UPDATE inside the open transaction. A missing row gives a count of
                    // zero, which is ignored rather than treated as an error.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The release comes after endTransaction and inside finally, in the same order
                    // as every other write method, so the shared statement is returned even when
                    // the update throws.
                    __preparedStmtOfUpdateVideoDuration.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes all rows for one season in a single DELETE inside its own transaction. Episodes of
     * other seasons of the same anime stay.
     */
    @Override
    public Object deleteBySeasonId(final int seasonId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySeasonId.acquire();
                // The only slot takes the season id. After the call, any live query started by
                // getEpisodesLive for that season sees the table change and reruns, producing an
                // empty list.
                _stmt.bindLong(1, seasonId);
                __db.beginTransaction();
                try {
                    // Deletes every matching row at once. The removed count is dropped, and a
                    // season with no rows leaves the table unchanged.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteBySeasonId.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Despite the name, the key is animeId, not _id or videoId. Every episode of that anime is
     * removed, across all seasons.
     */
    @Override
    public Object deleteById(final int animeId, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAnimeId.acquire();
                // The parameter named animeId fills the single slot of the animeId delete
                // statement acquired just above.
                _stmt.bindLong(1, animeId);
                __db.beginTransaction();
                try {
                    // One DELETE covers every season of the anime. Because it runs inside the
                    // transaction, a failure part way leaves all rows in place.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteByAnimeId.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Loads at most one episode by videoId. It returns null when no row has that videoId. When
     * several rows share it, only the first row the cursor yields is used; with no ORDER BY, which
     * row comes first is left to SQLite.
     */
    @Override
    public Object getEpisode(final int id,
            final Continuation<? super EpisodeModel> continuation) {
        // The trailing space is harmless to SQLite. The filter is on videoId, which the table does
        // not have to keep unique, unlike a primary key.
        final String _sql = "SELECT * FROM episodes WHERE videoId=? ";
        // Borrows a pooled query object sized for one argument. It is bound now on the caller's
        // thread and given back through release in the callable's finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument index starts at 1, as SQLite placeholders are one-based.
        _statement.bindLong(_argIndex, id);
        // The signal is handed to CoroutinesRoom.execute. When the caller's coroutine is
        // cancelled, the library uses it to cancel the running read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Passing false marks this as a read, so it runs on the query executor without its own
        // transaction, unlike the write methods.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EpisodeModel>() {
            @Override
            public EpisodeModel call() throws Exception {
                // The false argument means the cursor is not copied into memory first, so rows are
                // read straight from the query as the loop walks them. The null means no signal is
                // passed to the query itself.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // All 42 column positions are looked up by name once, before any row is read.
                    // SELECT * returns the columns in table order, so lookup by name is what keeps
                    // this mapping correct if that order changes. A column missing from the table
                    // makes the lookup throw before any model is built.
                    final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
                    final int _cursorIndexOfWatchHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchHistoryTime");
                    final int _cursorIndexOfVideoWatchSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatchSecs");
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
                    // This is the last of the 42 lookups, matching the 42 columns written by the
                    // insert adapter. A column added to the table but not looked up here would be
                    // read by no line below and left at the model's default value.
                    final int _cursorIndexOfVideoIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "videoIntro");
                    // Declared final and assigned in exactly one of the two branches below, so the
                    // compiler guarantees a value on every path.
                    final EpisodeModel _result;
                    // moveToFirst returns false when the cursor has no rows, which sends control
                    // to the null branch. Only the first row is ever read.
                    if (_cursor.moveToFirst()) {
                        _result = new EpisodeModel();
                        final int _tmpWatched;
                        // Non-null int columns are read with getInt and no isNull check, matching
                        // the insert, which always binds a value for them. What getInt returns for
                        // a NULL is left to the cursor implementation.
                        _tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
                        _result.setWatched(_tmpWatched);
                        final String _tmpWatchHistoryTime;
                        // Nullable text columns are tested with isNull first, so a stored NULL
                        // becomes a Java null rather than whatever getString might give for it.
                        if (_cursor.isNull(_cursorIndexOfWatchHistoryTime)) {
                            _tmpWatchHistoryTime = null;
                        } else {
                            _tmpWatchHistoryTime = _cursor.getString(_cursorIndexOfWatchHistoryTime);
                        }
                        _result.setWatchHistoryTime(_tmpWatchHistoryTime);
                        // Declared as Integer so a NULL column can come back as null. The same
                        // column was bound with bindNull on insert when the model's value was
                        // null.
                        final Integer _tmpVideoWatchSecs;
                        if (_cursor.isNull(_cursorIndexOfVideoWatchSecs)) {
                            _tmpVideoWatchSecs = null;
                        } else {
                            _tmpVideoWatchSecs = _cursor.getInt(_cursorIndexOfVideoWatchSecs);
                        }
                        _result.setVideoWatchSecs(_tmpVideoWatchSecs);
                        final int _tmp_id;
                        // _id is read as an int. A row inserted with _id 0 had NULL written there
                        // through nullif; if _id is an integer primary key, SQLite gave it a
                        // value, so this read returns that value rather than 0.
                        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                        _result.set_id(_tmp_id);
                        final int _tmpVideoId;
                        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                        _result.setVideoId(_tmpVideoId);
                        final int _tmpAnimeId;
                        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
                        _result.setAnimeId(_tmpAnimeId);
                        final int _tmpVideoDub;
                        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
                        _result.setVideoDub(_tmpVideoDub);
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
                        final int _tmpVideoDuration;
                        _tmpVideoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _result.setVideoDuration(_tmpVideoDuration);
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
                        final int _tmpVideoViews;
                        _tmpVideoViews = _cursor.getInt(_cursorIndexOfVideoViews);
                        _result.setVideoViews(_tmpVideoViews);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        _result.setEpisodeNumber(_tmpEpisodeNumber);
                        final int _tmpSeasonId;
                        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
                        _result.setSeasonId(_tmpSeasonId);
                        final int _tmpVideoLikeCounter;
                        _tmpVideoLikeCounter = _cursor.getInt(_cursorIndexOfVideoLikeCounter);
                        _result.setVideoLikeCounter(_tmpVideoLikeCounter);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        _result.setSeasonNumber(_tmpSeasonNumber);
                        final int _tmpSeasonType;
                        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
                        _result.setSeasonType(_tmpSeasonType);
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
                        // The four crunch id columns are nullable Integers and are read with an
                        // isNull test, unlike the int columns above, so a missing id stays null on
                        // the model.
                        final Integer _tmpCrunchMediaId;
                        if (_cursor.isNull(_cursorIndexOfCrunchMediaId)) {
                            _tmpCrunchMediaId = null;
                        } else {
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
                        // No row with that videoId, so the suspending call resumes with null
                        // instead of throwing.
                        _result = null;
                    }
                    // The row is fully copied into the model before return, so the caller does not
                    // depend on the cursor, which is closed in the finally block just after.
                    return _result;
                } finally {
                    // Closing the cursor before releasing the statement frees the query's result
                    // first. The finally block runs whether mapping finished or one of the lookups
                    // threw.
                    _cursor.close();
                    // Gives the pooled query object back to RoomSQLiteQuery. Using _statement
                    // after this line would mean sharing it with whichever later query takes it
                    // from the pool.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns up to ten episodes of one anime, lowest episodeNumber first. An anime with 24 stored
     * rows yields only the ten with the smallest episode numbers; one with none yields an empty
     * list, never null.
     */
    @Override
    public Object getEpisodesByAnime(final int id,
            final Continuation<? super List<EpisodeModel>> continuation) {
        // LIMIT is applied after ORDER BY, so the ten rows kept are the lowest-numbered ones and
        // not whichever ten SQLite meets first. Rows with equal episodeNumber, such as separate
        // versions of one episode, come back in no fixed order among themselves. The double space
        // before ORDER is harmless.
        final String _sql = "SELECT * FROM episodes WHERE animeId=?  ORDER BY episodeNumber LIMIT 10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single animeId argument is bound before the callable is created, so no later change
        // to the id variable could affect the query.
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeModel>>() {
            @Override
            public List<EpisodeModel> call() throws Exception {
                // Same direct, uncopied cursor as in getEpisode. Column order in the result is
                // whatever SELECT * gives, handled by the name lookups below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
                    final int _cursorIndexOfWatchHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchHistoryTime");
                    final int _cursorIndexOfVideoWatchSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatchSecs");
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
                    // The list is sized to the cursor's row count up front, so with at most ten
                    // rows it never grows. Example: 7 matching rows give a capacity of 7 and a
                    // list of 7.
                    final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
                    // moveToNext starts before the first row, so the first call lands on row 0.
                    // The loop ends when it returns false, which on an empty result is the first
                    // call.
                    while (_cursor.moveToNext()) {
                        final EpisodeModel _item;
                        // A new model is made for every row, so no two list entries share an
                        // object even when their column values are the same.
                        _item = new EpisodeModel();
                        final int _tmpWatched;
                        _tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
                        _item.setWatched(_tmpWatched);
                        final String _tmpWatchHistoryTime;
                        if (_cursor.isNull(_cursorIndexOfWatchHistoryTime)) {
                            _tmpWatchHistoryTime = null;
                        } else {
                            _tmpWatchHistoryTime = _cursor.getString(_cursorIndexOfWatchHistoryTime);
                        }
                        _item.setWatchHistoryTime(_tmpWatchHistoryTime);
                        // Nullable integer columns keep their null through the boxed type, the
                        // same rule as the single-row read above.
                        final Integer _tmpVideoWatchSecs;
                        if (_cursor.isNull(_cursorIndexOfVideoWatchSecs)) {
                            _tmpVideoWatchSecs = null;
                        } else {
                            _tmpVideoWatchSecs = _cursor.getInt(_cursorIndexOfVideoWatchSecs);
                        }
                        _item.setVideoWatchSecs(_tmpVideoWatchSecs);
                        final int _tmp_id;
                        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                        _item.set_id(_tmp_id);
                        final int _tmpVideoId;
                        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                        _item.setVideoId(_tmpVideoId);
                        final int _tmpAnimeId;
                        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
                        _item.setAnimeId(_tmpAnimeId);
                        final int _tmpVideoDub;
                        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
                        _item.setVideoDub(_tmpVideoDub);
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
                        final int _tmpVideoDuration;
                        _tmpVideoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _item.setVideoDuration(_tmpVideoDuration);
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
                        final int _tmpVideoViews;
                        _tmpVideoViews = _cursor.getInt(_cursorIndexOfVideoViews);
                        _item.setVideoViews(_tmpVideoViews);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        _item.setEpisodeNumber(_tmpEpisodeNumber);
                        final int _tmpSeasonId;
                        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
                        _item.setSeasonId(_tmpSeasonId);
                        final int _tmpVideoLikeCounter;
                        _tmpVideoLikeCounter = _cursor.getInt(_cursorIndexOfVideoLikeCounter);
                        _item.setVideoLikeCounter(_tmpVideoLikeCounter);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        _item.setSeasonNumber(_tmpSeasonNumber);
                        final int _tmpSeasonType;
                        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
                        _item.setSeasonType(_tmpSeasonType);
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
                        // Each crunch id is copied only when the column holds a value. A null on
                        // the model here means the insert was given a null for that id.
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
                        // Rows are appended in cursor order, so the list keeps the ORDER BY
                        // episodeNumber order from the query.
                        _result.add(_item);
                    }
                    // The list belongs to the caller once returned. The cursor behind it is closed
                    // in the finally block right after.
                    return _result;
                } finally {
                    // Runs even if a column lookup throws, so a failed read does not leave the
                    // cursor open.
                    _cursor.close();
                    // Returns the query object to the pool. Every suspending read releases in
                    // finally, the LiveData read being the one exception.
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Filters by seasonId, not by animeId despite the method name, and matches videoTitle with
     * LIKE against q as given. Wildcards are the caller's job: q "%Intro%" finds titles containing
     * Intro, while "Intro" alone matches only a title equal to it. There is no ORDER BY, so result
     * order is left to SQLite.
     */
    @Override
    public Object getEpisodesByAnimeAndTitle(final int id, final String q,
            final Continuation<? super List<EpisodeModel>> continuation) {
        // SQLite's default LIKE ignores case only for ASCII letters, so "%intro%" also matches
        // "Intro". Titles stored as NULL never match.
        final String _sql = "SELECT * FROM episodes WHERE seasonId=? AND videoTitle LIKE ?";
        // Two argument slots: the season id in slot 1 and the pattern in slot 2, in the order of
        // the question marks.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Slot 1 takes the season id, bound as a long.
        _statement.bindLong(_argIndex, id);
        // The index is set to 2 by hand for the second placeholder, the pattern slot.
        _argIndex = 2;
        // A null q is bound as SQL NULL. LIKE NULL yields NULL in SQLite, which the WHERE clause
        // treats as false, so a null q returns an empty list rather than throwing.
        if (q == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The pattern is bound as a parameter and not pasted into the SQL text, so a quote
            // inside q is matched as an ordinary character.
            _statement.bindString(_argIndex, q);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeModel>>() {
            @Override
            public List<EpisodeModel> call() throws Exception {
                // Same uncopied cursor and name-based lookups as the other reads. The lookups run
                // even when no rows match.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
                    final int _cursorIndexOfWatchHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchHistoryTime");
                    final int _cursorIndexOfVideoWatchSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatchSecs");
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
                    // Capacity equals the match count, so a pattern matching 3 titles produces a
                    // list of capacity 3.
                    final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
                    // One model per matching row. An empty result leaves the list empty, not null.
                    while (_cursor.moveToNext()) {
                        final EpisodeModel _item;
                        _item = new EpisodeModel();
                        final int _tmpWatched;
                        _tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
                        _item.setWatched(_tmpWatched);
                        final String _tmpWatchHistoryTime;
                        if (_cursor.isNull(_cursorIndexOfWatchHistoryTime)) {
                            _tmpWatchHistoryTime = null;
                        } else {
                            _tmpWatchHistoryTime = _cursor.getString(_cursorIndexOfWatchHistoryTime);
                        }
                        _item.setWatchHistoryTime(_tmpWatchHistoryTime);
                        // The watch-seconds column is read into an Integer, so a null stays null
                        // on the model.
                        final Integer _tmpVideoWatchSecs;
                        if (_cursor.isNull(_cursorIndexOfVideoWatchSecs)) {
                            _tmpVideoWatchSecs = null;
                        } else {
                            _tmpVideoWatchSecs = _cursor.getInt(_cursorIndexOfVideoWatchSecs);
                        }
                        _item.setVideoWatchSecs(_tmpVideoWatchSecs);
                        final int _tmp_id;
                        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                        _item.set_id(_tmp_id);
                        final int _tmpVideoId;
                        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                        _item.setVideoId(_tmpVideoId);
                        final int _tmpAnimeId;
                        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
                        _item.setAnimeId(_tmpAnimeId);
                        final int _tmpVideoDub;
                        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
                        _item.setVideoDub(_tmpVideoDub);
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
                        final int _tmpVideoDuration;
                        _tmpVideoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _item.setVideoDuration(_tmpVideoDuration);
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
                        final int _tmpVideoViews;
                        _tmpVideoViews = _cursor.getInt(_cursorIndexOfVideoViews);
                        _item.setVideoViews(_tmpVideoViews);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        _item.setEpisodeNumber(_tmpEpisodeNumber);
                        final int _tmpSeasonId;
                        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
                        _item.setSeasonId(_tmpSeasonId);
                        final int _tmpVideoLikeCounter;
                        _tmpVideoLikeCounter = _cursor.getInt(_cursorIndexOfVideoLikeCounter);
                        _item.setVideoLikeCounter(_tmpVideoLikeCounter);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        _item.setSeasonNumber(_tmpSeasonNumber);
                        final int _tmpSeasonType;
                        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
                        _item.setSeasonType(_tmpSeasonType);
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
                        // The list keeps cursor order, which is unspecified here since this query
                        // has no ORDER BY.
                        _result.add(_item);
                    }
                    // The caller receives a list it owns. The cursor is already past its last row
                    // and is closed in finally.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every episode of one season, highest episodeNumber first. The query applies no
     * download check. Example: a season holding episodes 1, 2 and 3 comes back as 3, 2, 1. An
     * unknown season id gives an empty list.
     */
    @Override
    public Object getDownloadedEpisodes(final int id,
            final Continuation<? super List<EpisodeModel>> continuation) {
        // DESC puts the highest episode number first. There is no LIMIT, so the full season is
        // loaded into memory at once.
        final String _sql = "SELECT * FROM episodes WHERE seasonId=? ORDER BY episodeNumber DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeModel>>() {
            @Override
            public List<EpisodeModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
                    final int _cursorIndexOfWatchHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchHistoryTime");
                    final int _cursorIndexOfVideoWatchSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatchSecs");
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
                    // Sized to the whole season's row count, so a 26-episode season gives a
                    // capacity of 26 and no resizing while filling.
                    final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
                    // Rows arrive already sorted by the query, so no sorting is needed in Java.
                    while (_cursor.moveToNext()) {
                        final EpisodeModel _item;
                        _item = new EpisodeModel();
                        final int _tmpWatched;
                        _tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
                        _item.setWatched(_tmpWatched);
                        final String _tmpWatchHistoryTime;
                        if (_cursor.isNull(_cursorIndexOfWatchHistoryTime)) {
                            _tmpWatchHistoryTime = null;
                        } else {
                            _tmpWatchHistoryTime = _cursor.getString(_cursorIndexOfWatchHistoryTime);
                        }
                        _item.setWatchHistoryTime(_tmpWatchHistoryTime);
                        final Integer _tmpVideoWatchSecs;
                        if (_cursor.isNull(_cursorIndexOfVideoWatchSecs)) {
                            _tmpVideoWatchSecs = null;
                        } else {
                            _tmpVideoWatchSecs = _cursor.getInt(_cursorIndexOfVideoWatchSecs);
                        }
                        _item.setVideoWatchSecs(_tmpVideoWatchSecs);
                        final int _tmp_id;
                        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                        _item.set_id(_tmp_id);
                        final int _tmpVideoId;
                        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                        _item.setVideoId(_tmpVideoId);
                        final int _tmpAnimeId;
                        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
                        _item.setAnimeId(_tmpAnimeId);
                        final int _tmpVideoDub;
                        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
                        _item.setVideoDub(_tmpVideoDub);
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
                        final int _tmpVideoDuration;
                        _tmpVideoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _item.setVideoDuration(_tmpVideoDuration);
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
                        final int _tmpVideoViews;
                        _tmpVideoViews = _cursor.getInt(_cursorIndexOfVideoViews);
                        _item.setVideoViews(_tmpVideoViews);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        _item.setEpisodeNumber(_tmpEpisodeNumber);
                        final int _tmpSeasonId;
                        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
                        _item.setSeasonId(_tmpSeasonId);
                        final int _tmpVideoLikeCounter;
                        _tmpVideoLikeCounter = _cursor.getInt(_cursorIndexOfVideoLikeCounter);
                        _item.setVideoLikeCounter(_tmpVideoLikeCounter);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        _item.setSeasonNumber(_tmpSeasonNumber);
                        final int _tmpSeasonType;
                        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
                        _item.setSeasonType(_tmpSeasonType);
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
                        _result.add(_item);
                    }
                    // The returned list is in descending episode order, the reverse of
                    // getWatchedEpisodes for the same season.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every episode of one season, lowest episodeNumber first. The query has no watched
     * filter. Example: episodes 3, 1 and 2 stored in that order come back as 1, 2, 3.
     */
    @Override
    public Object getWatchedEpisodes(final int id,
            final Continuation<? super List<EpisodeModel>> continuation) {
        // Same text as the query in getEpisodesLive. This one runs once as a suspending call,
        // while the live one reruns after each change to the table.
        final String _sql = "SELECT * FROM episodes WHERE seasonId=? ORDER BY episodeNumber ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EpisodeModel>>() {
            @Override
            public List<EpisodeModel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
                    final int _cursorIndexOfWatchHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchHistoryTime");
                    final int _cursorIndexOfVideoWatchSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatchSecs");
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
                    // One slot per row of the season, with no LIMIT, so large seasons load
                    // entirely into this list.
                    final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EpisodeModel _item;
                        _item = new EpisodeModel();
                        final int _tmpWatched;
                        _tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
                        _item.setWatched(_tmpWatched);
                        final String _tmpWatchHistoryTime;
                        if (_cursor.isNull(_cursorIndexOfWatchHistoryTime)) {
                            _tmpWatchHistoryTime = null;
                        } else {
                            _tmpWatchHistoryTime = _cursor.getString(_cursorIndexOfWatchHistoryTime);
                        }
                        _item.setWatchHistoryTime(_tmpWatchHistoryTime);
                        final Integer _tmpVideoWatchSecs;
                        if (_cursor.isNull(_cursorIndexOfVideoWatchSecs)) {
                            _tmpVideoWatchSecs = null;
                        } else {
                            _tmpVideoWatchSecs = _cursor.getInt(_cursorIndexOfVideoWatchSecs);
                        }
                        _item.setVideoWatchSecs(_tmpVideoWatchSecs);
                        final int _tmp_id;
                        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                        _item.set_id(_tmp_id);
                        final int _tmpVideoId;
                        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                        _item.setVideoId(_tmpVideoId);
                        final int _tmpAnimeId;
                        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
                        _item.setAnimeId(_tmpAnimeId);
                        final int _tmpVideoDub;
                        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
                        _item.setVideoDub(_tmpVideoDub);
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
                        final int _tmpVideoDuration;
                        _tmpVideoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _item.setVideoDuration(_tmpVideoDuration);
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
                        final int _tmpVideoViews;
                        _tmpVideoViews = _cursor.getInt(_cursorIndexOfVideoViews);
                        _item.setVideoViews(_tmpVideoViews);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        _item.setEpisodeNumber(_tmpEpisodeNumber);
                        final int _tmpSeasonId;
                        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
                        _item.setSeasonId(_tmpSeasonId);
                        final int _tmpVideoLikeCounter;
                        _tmpVideoLikeCounter = _cursor.getInt(_cursorIndexOfVideoLikeCounter);
                        _item.setVideoLikeCounter(_tmpVideoLikeCounter);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        _item.setSeasonNumber(_tmpSeasonNumber);
                        final int _tmpSeasonType;
                        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
                        _item.setSeasonType(_tmpSeasonType);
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
                        _result.add(_item);
                    }
                    // Ascending order from ORDER BY is kept by appending rows in cursor order.
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a LiveData that holds every episode of one season in ascending episode order and
     * refreshes whenever the episodes table changes. Unlike the other reads it does not suspend
     * and has no Continuation; the query runs in the background once the LiveData is observed.
     */
    @Override
    public LiveData<List<EpisodeModel>> getEpisodesLive(final int id) {
        // Same query as getWatchedEpisodes. The two differ only in how the result is delivered.
        final String _sql = "SELECT * FROM episodes WHERE seasonId=? ORDER BY episodeNumber ASC";
        // Acquired and bound once, here on the caller's thread. The same bound statement is reused
        // for every rerun, so it is not released after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The season id is fixed for the life of this LiveData. Watching a different season means
        // calling this method again.
        _statement.bindLong(_argIndex, id);
        // The table array lists only episodes, so the invalidation tracker reruns the callable
        // after any write to that table, including writes to other seasons. Passing false means
        // the reruns are not wrapped in a transaction. Each rerun posts a new list to observers.
        return __db.getInvalidationTracker().createLiveData(new String[]{"episodes"}, false, new Callable<List<EpisodeModel>>() {
            @Override
            public List<EpisodeModel> call() throws Exception {
                // Runs once per refresh on the library's background executor. Each refresh opens a
                // new cursor against the same bound statement.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
                    final int _cursorIndexOfWatchHistoryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watchHistoryTime");
                    final int _cursorIndexOfVideoWatchSecs = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatchSecs");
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
                    // Each refresh builds a new list sized to the current row count, so observers
                    // get a new object every time and never one changed in place.
                    final List<EpisodeModel> _result = new ArrayList<EpisodeModel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final EpisodeModel _item;
                        _item = new EpisodeModel();
                        final int _tmpWatched;
                        _tmpWatched = _cursor.getInt(_cursorIndexOfWatched);
                        _item.setWatched(_tmpWatched);
                        final String _tmpWatchHistoryTime;
                        if (_cursor.isNull(_cursorIndexOfWatchHistoryTime)) {
                            _tmpWatchHistoryTime = null;
                        } else {
                            _tmpWatchHistoryTime = _cursor.getString(_cursorIndexOfWatchHistoryTime);
                        }
                        _item.setWatchHistoryTime(_tmpWatchHistoryTime);
                        final Integer _tmpVideoWatchSecs;
                        if (_cursor.isNull(_cursorIndexOfVideoWatchSecs)) {
                            _tmpVideoWatchSecs = null;
                        } else {
                            _tmpVideoWatchSecs = _cursor.getInt(_cursorIndexOfVideoWatchSecs);
                        }
                        _item.setVideoWatchSecs(_tmpVideoWatchSecs);
                        final int _tmp_id;
                        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                        _item.set_id(_tmp_id);
                        final int _tmpVideoId;
                        _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                        _item.setVideoId(_tmpVideoId);
                        final int _tmpAnimeId;
                        _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
                        _item.setAnimeId(_tmpAnimeId);
                        final int _tmpVideoDub;
                        _tmpVideoDub = _cursor.getInt(_cursorIndexOfVideoDub);
                        _item.setVideoDub(_tmpVideoDub);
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
                        final int _tmpVideoDuration;
                        _tmpVideoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _item.setVideoDuration(_tmpVideoDuration);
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
                        final int _tmpVideoViews;
                        _tmpVideoViews = _cursor.getInt(_cursorIndexOfVideoViews);
                        _item.setVideoViews(_tmpVideoViews);
                        final int _tmpEpisodeNumber;
                        _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
                        _item.setEpisodeNumber(_tmpEpisodeNumber);
                        final int _tmpSeasonId;
                        _tmpSeasonId = _cursor.getInt(_cursorIndexOfSeasonId);
                        _item.setSeasonId(_tmpSeasonId);
                        final int _tmpVideoLikeCounter;
                        _tmpVideoLikeCounter = _cursor.getInt(_cursorIndexOfVideoLikeCounter);
                        _item.setVideoLikeCounter(_tmpVideoLikeCounter);
                        final int _tmpSeasonNumber;
                        _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
                        _item.setSeasonNumber(_tmpSeasonNumber);
                        final int _tmpSeasonType;
                        _tmpSeasonType = _cursor.getInt(_cursorIndexOfSeasonType);
                        _item.setSeasonType(_tmpSeasonType);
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
                        _result.add(_item);
                    }
                    // Each returned list becomes the LiveData's value and is delivered to its
                    // active observers on the main thread.
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement must stay valid for the next
                    // rerun, so it is not released in this finally block, unlike in the suspending
                    // reads.
                    _cursor.close();
                }
            }

            // finalize runs when the garbage collector reclaims this callable, which can only
            // happen once the LiveData holding it is no longer reachable. That is the only point
            // where the shared statement is handed back.
            @Override
            protected void finalize() {
                // Returns the query object to the pool. Nothing else in the class releases it for
                // this LiveData, so its release waits on garbage collection.
                _statement.release();
            }
        });
    }
}
