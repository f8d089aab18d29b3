/*
 * Defines the concrete Room database class, which creates, drops, checks and empties nine SQLite
 * tables and hands out one lazily created DAO per table. createOpenHelper() wraps a
 * RoomOpenHelper.Delegate whose callbacks receive the database during creation, migration,
 * validation and opening. createInvalidationTracker() names the same tables to the change tracker,
 * and clearAllTables() deletes their rows in a single transaction. Each DAO getter builds its
 * implementation on first use and caches it in a volatile field shared by all later callers.
 * getRequiredTypeConverters() reports which converter classes each DAO implementation needs.
 */
package com.bravitor.app.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generated Room database for the nine tables below. The DDL in the create callback, the expected
 * schema in the validate callback and the table list in createInvalidationTracker() must all describe the same tables.
 * Change one without the others and an existing database fails validation when it is opened.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is written only inside a synchronized(this) block in its
  // getter. Because the field is volatile, the unsynchronized first read in the getter sees either
  // null or a fully constructed implementation.
  private volatile AnimeDao animeDao;

  private volatile DownloaderDao downloaderDao;

  private volatile EpisodeDao episodeDao;

  private volatile EpisodeWallDao episodeWallDao;

  private volatile GenreDao genreDao;

  private volatile LeaderBoardDao leaderBoardDao;

  private volatile SeasonDao seasonDao;

  private volatile TimerDao timerDao;

  private volatile UpcomingDao upcomingDao;

  // Builds the SupportSQLiteOpenHelper without opening the database. The anonymous delegate keeps
  // the schema logic, and RoomOpenHelper calls into it when the file is first opened: creation and
  // onCreate for a new file, pre-migration, validation and post-migration around a migration, and
  // onOpen once the database is ready.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 47 passed to RoomOpenHelper.Delegate belongs with the two hash strings passed at the end of this
    // constructor. Keep them consistent whenever the table definitions change.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(47) {
      // Runs only against a database that does not yet hold these tables. Every statement uses IF
      // NOT EXISTS, so running it again over existing tables leaves them and their rows unchanged.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // animeId is a plain INTEGER key, so callers must supply its value. Inserting a second row
        // with the same animeId collides on the key. animeDub and animePopularity are NOT NULL and
        // need a value on every insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `anime` (`animeId` INTEGER NOT NULL, `subscribedUserId` INTEGER, `animeDub` INTEGER NOT NULL, `tmdbAnimeId` INTEGER, `tmdbMovieId` INTEGER, `title` TEXT, `alternativeTitles` TEXT, `image` TEXT, `imageTall` TEXT, `description` TEXT, `releaseDate` TEXT, `genres` TEXT, `animeTimestamp` TEXT, `animePopularity` INTEGER NOT NULL, PRIMARY KEY(`animeId`))");
        // The episodes column is TEXT NOT NULL. A season row with a null episodes value is
        // rejected, unlike the nullable title, image and description columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `season` (`seasonId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `seasonDub` INTEGER NOT NULL, `title` TEXT, `seasonNumber` INTEGER NOT NULL, `type` INTEGER, `tmdbMediaId` INTEGER, `image` TEXT, `description` TEXT, `seasonTimestamp` TEXT, `seasonReleaseDate` TEXT, `episodes` TEXT NOT NULL, PRIMARY KEY(`seasonId`))");
        // _id uses AUTOINCREMENT, so SQLite assigns it and never reuses a value, even after rows
        // are deleted. videoId is a separate caller-supplied value that the next statement makes
        // unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`watched` INTEGER NOT NULL, `watchHistoryTime` TEXT, `videoWatchSecs` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `videoDub` INTEGER NOT NULL, `videoTitle` TEXT NOT NULL, `videoShareLink` TEXT, `videoDescription` TEXT, `videoImage` TEXT, `videoDuration` INTEGER NOT NULL, `videoReleaseDate` TEXT, `dubReleaseDate` TEXT, `videoTimestamp` TEXT, `videoViews` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `seasonId` INTEGER NOT NULL, `videoLikeCounter` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `subAltWrapperLink` TEXT, `dubAltWrapperLink` TEXT, `subLinks` TEXT, `dubLinks` TEXT, `crunchMediaId` INTEGER, `crunchMediaHDId` INTEGER, `crunchDubMediaId` INTEGER, `crunchDubMediaHDId` INTEGER, `funSubUrl` TEXT, `funDubUrl` TEXT, `apId` TEXT, `ultimaInfo` TEXT, `kwikId` TEXT, `hydraxSubId` TEXT, `hydraxDubId` TEXT, `khId` TEXT, `ahesEpIdSub` TEXT, `ahesEpIdDub` TEXT, `kissRsEpId` TEXT, `videoOutro` TEXT, `videoIntro` TEXT)");
        // Created right after its table because it must exist before any rows are inserted. A
        // second episodes row with a videoId already present violates this unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_episodes_videoId` ON `episodes` (`videoId`)");
        // The 39 columns from _id through videoIntro match the episodes table in name, type and
        // nullability. This table adds animeImage, animeTitle, watched and type, but drops
        // watchHistoryTime and videoWatchSecs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `episodeswall` (`animeImage` TEXT, `animeTitle` TEXT, `watched` INTEGER NOT NULL, `type` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `videoDub` INTEGER NOT NULL, `videoTitle` TEXT NOT NULL, `videoShareLink` TEXT, `videoDescription` TEXT, `videoImage` TEXT, `videoDuration` INTEGER NOT NULL, `videoReleaseDate` TEXT, `dubReleaseDate` TEXT, `videoTimestamp` TEXT, `videoViews` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `seasonId` INTEGER NOT NULL, `videoLikeCounter` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `subAltWrapperLink` TEXT, `dubAltWrapperLink` TEXT, `subLinks` TEXT, `dubLinks` TEXT, `crunchMediaId` INTEGER, `crunchMediaHDId` INTEGER, `crunchDubMediaId` INTEGER, `crunchDubMediaHDId` INTEGER, `funSubUrl` TEXT, `funDubUrl` TEXT, `apId` TEXT, `ultimaInfo` TEXT, `kwikId` TEXT, `hydraxSubId` TEXT, `hydraxDubId` TEXT, `khId` TEXT, `ahesEpIdSub` TEXT, `ahesEpIdDub` TEXT, `kissRsEpId` TEXT, `videoOutro` TEXT, `videoIntro` TEXT)");
        // Uniqueness covers the pair, not videoId alone. For example, rows (videoId 7, type 1) and
        // (videoId 7, type 2) can coexist, but a second (7, 1) violates the index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_episodeswall_videoId_type` ON `episodeswall` (`videoId`, `type`)");
        // The smallest table: a caller-supplied genreId key plus a nullable title.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `genre` (`genreId` INTEGER NOT NULL, `genreTitle` TEXT, PRIMARY KEY(`genreId`))");
        // upcomingVideoId is the caller-supplied key. The NOT NULL integers (isHighlight, animeId,
        // episodeNumber, upcomingVideoType, seasonNumber, seasonType, currentHeaderItem) each need
        // a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upcoming` (`upcomingVideoId` INTEGER NOT NULL, `isHighlight` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `upcomingVideoTitle` TEXT, `upcomingVideoDescription` TEXT, `episodeNumber` INTEGER NOT NULL, `animeImageTall` TEXT, `upcomingVideoType` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `releaseDate` TEXT, `upcomingVideoTimestamp` TEXT, `upcomingVideoLink` TEXT, `animeTitle` TEXT, `animeImage` TEXT, `headerText` TEXT, `currentHeaderItem` INTEGER NOT NULL, PRIMARY KEY(`upcomingVideoId`))");
        // id is AUTOINCREMENT even though it is listed fifth. Column order in the DDL does not
        // affect which column is the key. sent is NOT NULL, while secs and videoType may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `timer` (`animeId` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `secs` TEXT, `videoType` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL)");
        // userId is the caller-supplied key, and userType is the only other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `leaderboard` (`userId` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `coverImage` TEXT, `userType` INTEGER NOT NULL, `totalMinutes` TEXT, `totalVideos` TEXT, `userTimestamp` TEXT, PRIMARY KEY(`userId`))");
        // id is not AUTOINCREMENT here, so each row's id comes from the caller. linkTag, quality
        // and downloadId are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `downloader` (`id` INTEGER NOT NULL, `video_type` TEXT, `url` TEXT, `path` TEXT, `title` TEXT, `episode` TEXT, `fileName` TEXT, `linkTag` TEXT NOT NULL, `quality` INTEGER NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table. It is created here but never dropped in dropAllTables(), so it survives the
        // drop-all path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed at 42 and the statement uses INSERT OR REPLACE, so the table only
        // ever holds that single row and rerunning it overwrites the row. The hash written here
        // must be identical to the first hash string passed to the RoomOpenHelper constructor below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b882752c90d3e5f73da8ef03c25f82c')");
      }

      // Removes all nine tables and then tells every registered callback about the destructive
      // migration. It leaves room_master_table in place, as the earlier comment notes.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key (each validation builds an empty foreign-key set), so
        // the order of these drops does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `anime`");
        _db.execSQL("DROP TABLE IF EXISTS `season`");
        _db.execSQL("DROP TABLE IF EXISTS `episodes`");
        _db.execSQL("DROP TABLE IF EXISTS `episodeswall`");
        _db.execSQL("DROP TABLE IF EXISTS `genre`");
        _db.execSQL("DROP TABLE IF EXISTS `upcoming`");
        _db.execSQL("DROP TABLE IF EXISTS `timer`");
        _db.execSQL("DROP TABLE IF EXISTS `leaderboard`");
        _db.execSQL("DROP TABLE IF EXISTS `downloader`");
        // mCallbacks may be null when nothing has been registered. In that case the drop still happens and
        // only the notifications are skipped.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          // The size is read once before the loop. Entries added to mCallbacks during the loop are not
          // visited.
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // An exception thrown by one callback leaves this loop, so callbacks later in the list
            // are not notified.
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards the creation event to the registered callbacks. The tables themselves are
      // made in createAllTables, which RoomOpenHelper runs before this method for a new database.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Finishes opening. The database reference and the invalidation tracker are set up before
      // user callbacks run, so a callback that queries here works against a fully wired database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class field that the rest of RoomDatabase reads.
        // It must be assigned before the tracker is initialised on the next line.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before a migration runs. None of the nine tables created here is
      // an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table's live definition with the expected columns and indices, in the order
      // anime, season, episodes, episodeswall, genre, upcoming, timer, leaderboard, downloader. It
      // returns a failed result at the first mismatch, so later tables are not checked at all in
      // that run.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity 14 matches the fourteen anime columns in the DDL. It is only a
        // sizing hint: HashMap grows if more entries are added.
        final HashMap<String, TableInfo.Column> _columnsAnime = new HashMap<String, TableInfo.Column>(14);
        // In each TableInfo.Column entry, the third argument mirrors NOT NULL from the DDL and the fourth is
        // the column's position in the primary key, with 0 meaning not part of it. Here animeId is
        // NOT NULL and key position 1.
        _columnsAnime.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 1, null, 1));
        _columnsAnime.put("subscribedUserId", new TableInfo.Column("subscribedUserId", "INTEGER", false, 0, null, 1));
        _columnsAnime.put("animeDub", new TableInfo.Column("animeDub", "INTEGER", true, 0, null, 1));
        _columnsAnime.put("tmdbAnimeId", new TableInfo.Column("tmdbAnimeId", "INTEGER", false, 0, null, 1));
        _columnsAnime.put("tmdbMovieId", new TableInfo.Column("tmdbMovieId", "INTEGER", false, 0, null, 1));
        _columnsAnime.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsAnime.put("alternativeTitles", new TableInfo.Column("alternativeTitles", "TEXT", false, 0, null, 1));
        _columnsAnime.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsAnime.put("imageTall", new TableInfo.Column("imageTall", "TEXT", false, 0, null, 1));
        _columnsAnime.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsAnime.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
        _columnsAnime.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, 1));
        _columnsAnime.put("animeTimestamp", new TableInfo.Column("animeTimestamp", "TEXT", false, 0, null, 1));
        _columnsAnime.put("animePopularity", new TableInfo.Column("animePopularity", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnime = new TableInfo("anime", _columnsAnime, _foreignKeysAnime, _indicesAnime);
        // TableInfo.read builds a TableInfo from the table as it exists in the opened file,
        // including its columns, foreign keys and indices. The expected TableInfo is built above.
        final TableInfo _existingAnime = TableInfo.read(_db, "anime");
        // Any difference in a column's name, type, NOT NULL flag or key position, or in the index
        // set, makes equals false. That ends validation with the message below.
        if (!_infoAnime.equals(_existingAnime)) {
          // The message prefixes the table name and its model class, then prints the expected and
          // found definitions, so the differing column can be located by comparing the two dumps.
          return new RoomOpenHelper.ValidationResult(false, "anime(com.bravitor.app.model.AnimeModel).\n"
                  + " Expected:\n" + _infoAnime + "\n"
                  + " Found:\n" + _existingAnime);
        }
        // Twelve entries, one per season column, with seasonId the only key column at position 1.
        final HashMap<String, TableInfo.Column> _columnsSeason = new HashMap<String, TableInfo.Column>(12);
        _columnsSeason.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 1, null, 1));
        _columnsSeason.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0, null, 1));
        _columnsSeason.put("seasonDub", new TableInfo.Column("seasonDub", "INTEGER", true, 0, null, 1));
        _columnsSeason.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSeason.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsSeason.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsSeason.put("tmdbMediaId", new TableInfo.Column("tmdbMediaId", "INTEGER", false, 0, null, 1));
        _columnsSeason.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsSeason.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSeason.put("seasonTimestamp", new TableInfo.Column("seasonTimestamp", "TEXT", false, 0, null, 1));
        _columnsSeason.put("seasonReleaseDate", new TableInfo.Column("seasonReleaseDate", "TEXT", false, 0, null, 1));
        // episodes is marked true here because the DDL declares it TEXT NOT NULL. Changing one
        // without the other fails validation on every open.
        _columnsSeason.put("episodes", new TableInfo.Column("episodes", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeason = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeason = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeason = new TableInfo("season", _columnsSeason, _foreignKeysSeason, _indicesSeason);
        final TableInfo _existingSeason = TableInfo.read(_db, "season");
        if (!_infoSeason.equals(_existingSeason)) {
          return new RoomOpenHelper.ValidationResult(false, "season(com.bravitor.app.model.SeasonModel).\n"
                  + " Expected:\n" + _infoSeason + "\n"
                  + " Found:\n" + _existingSeason);
        }
        // Capacity 42 is the three columns watched, watchHistoryTime and videoWatchSecs plus the
        // 39 columns shared with episodeswall (3 + 39 = 42).
        final HashMap<String, TableInfo.Column> _columnsEpisodes = new HashMap<String, TableInfo.Column>(42);
        _columnsEpisodes.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("watchHistoryTime", new TableInfo.Column("watchHistoryTime", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoWatchSecs", new TableInfo.Column("videoWatchSecs", "INTEGER", false, 0, null, 1));
        // _id is key position 1 and NOT NULL. AUTOINCREMENT is not part of TableInfo.Column, so it
        // is not compared here.
        _columnsEpisodes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsEpisodes.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("videoDub", new TableInfo.Column("videoDub", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("videoTitle", new TableInfo.Column("videoTitle", "TEXT", true, 0, null, 1));
        _columnsEpisodes.put("videoShareLink", new TableInfo.Column("videoShareLink", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoDescription", new TableInfo.Column("videoDescription", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoImage", new TableInfo.Column("videoImage", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoDuration", new TableInfo.Column("videoDuration", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("videoReleaseDate", new TableInfo.Column("videoReleaseDate", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("dubReleaseDate", new TableInfo.Column("dubReleaseDate", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoTimestamp", new TableInfo.Column("videoTimestamp", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoViews", new TableInfo.Column("videoViews", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("videoLikeCounter", new TableInfo.Column("videoLikeCounter", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("seasonType", new TableInfo.Column("seasonType", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("subAltWrapperLink", new TableInfo.Column("subAltWrapperLink", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("dubAltWrapperLink", new TableInfo.Column("dubAltWrapperLink", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("subLinks", new TableInfo.Column("subLinks", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("dubLinks", new TableInfo.Column("dubLinks", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("crunchMediaId", new TableInfo.Column("crunchMediaId", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("crunchMediaHDId", new TableInfo.Column("crunchMediaHDId", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("crunchDubMediaId", new TableInfo.Column("crunchDubMediaId", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("crunchDubMediaHDId", new TableInfo.Column("crunchDubMediaHDId", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("funSubUrl", new TableInfo.Column("funSubUrl", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("funDubUrl", new TableInfo.Column("funDubUrl", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("apId", new TableInfo.Column("apId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("ultimaInfo", new TableInfo.Column("ultimaInfo", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("kwikId", new TableInfo.Column("kwikId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("hydraxSubId", new TableInfo.Column("hydraxSubId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("hydraxDubId", new TableInfo.Column("hydraxDubId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("khId", new TableInfo.Column("khId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("ahesEpIdSub", new TableInfo.Column("ahesEpIdSub", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("ahesEpIdDub", new TableInfo.Column("ahesEpIdDub", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("kissRsEpId", new TableInfo.Column("kissRsEpId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoOutro", new TableInfo.Column("videoOutro", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoIntro", new TableInfo.Column("videoIntro", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodes = new HashSet<TableInfo.ForeignKey>(0);
        // One expected index, sized to match the single CREATE UNIQUE INDEX for this table.
        final HashSet<TableInfo.Index> _indicesEpisodes = new HashSet<TableInfo.Index>(1);
        // The expected index must match by name, uniqueness flag and column list. Renaming the
        // index in the DDL alone would fail validation.
        _indicesEpisodes.add(new TableInfo.Index("index_episodes_videoId", true, Arrays.asList("videoId")));
        final TableInfo _infoEpisodes = new TableInfo("episodes", _columnsEpisodes, _foreignKeysEpisodes, _indicesEpisodes);
        final TableInfo _existingEpisodes = TableInfo.read(_db, "episodes");
        if (!_infoEpisodes.equals(_existingEpisodes)) {
          return new RoomOpenHelper.ValidationResult(false, "episodes(com.bravitor.app.model.EpisodeModel).\n"
                  + " Expected:\n" + _infoEpisodes + "\n"
                  + " Found:\n" + _existingEpisodes);
        }
        // Capacity 43 is animeImage, animeTitle, watched and type plus the same 39 shared columns
        // (4 + 39 = 43).
        final HashMap<String, TableInfo.Column> _columnsEpisodeswall = new HashMap<String, TableInfo.Column>(43);
        _columnsEpisodeswall.put("animeImage", new TableInfo.Column("animeImage", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("animeTitle", new TableInfo.Column("animeTitle", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("watched", new TableInfo.Column("watched", "INTEGER", true, 0, null, 1));
        // type is NOT NULL and is also the second column of the unique index below, so every row
        // carries a definite value for the pair.
        _columnsEpisodeswall.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsEpisodeswall.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("videoDub", new TableInfo.Column("videoDub", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("videoTitle", new TableInfo.Column("videoTitle", "TEXT", true, 0, null, 1));
        _columnsEpisodeswall.put("videoShareLink", new TableInfo.Column("videoShareLink", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoDescription", new TableInfo.Column("videoDescription", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoImage", new TableInfo.Column("videoImage", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoDuration", new TableInfo.Column("videoDuration", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("videoReleaseDate", new TableInfo.Column("videoReleaseDate", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("dubReleaseDate", new TableInfo.Column("dubReleaseDate", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoTimestamp", new TableInfo.Column("videoTimestamp", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoViews", new TableInfo.Column("videoViews", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("seasonId", new TableInfo.Column("seasonId", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("videoLikeCounter", new TableInfo.Column("videoLikeCounter", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("seasonType", new TableInfo.Column("seasonType", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("subAltWrapperLink", new TableInfo.Column("subAltWrapperLink", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("dubAltWrapperLink", new TableInfo.Column("dubAltWrapperLink", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("subLinks", new TableInfo.Column("subLinks", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("dubLinks", new TableInfo.Column("dubLinks", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("crunchMediaId", new TableInfo.Column("crunchMediaId", "INTEGER", false, 0, null, 1));
        _columnsEpisodeswall.put("crunchMediaHDId", new TableInfo.Column("crunchMediaHDId", "INTEGER", false, 0, null, 1));
        _columnsEpisodeswall.put("crunchDubMediaId", new TableInfo.Column("crunchDubMediaId", "INTEGER", false, 0, null, 1));
        _columnsEpisodeswall.put("crunchDubMediaHDId", new TableInfo.Column("crunchDubMediaHDId", "INTEGER", false, 0, null, 1));
        _columnsEpisodeswall.put("funSubUrl", new TableInfo.Column("funSubUrl", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("funDubUrl", new TableInfo.Column("funDubUrl", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("apId", new TableInfo.Column("apId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("ultimaInfo", new TableInfo.Column("ultimaInfo", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("kwikId", new TableInfo.Column("kwikId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("hydraxSubId", new TableInfo.Column("hydraxSubId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("hydraxDubId", new TableInfo.Column("hydraxDubId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("khId", new TableInfo.Column("khId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("ahesEpIdSub", new TableInfo.Column("ahesEpIdSub", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("ahesEpIdDub", new TableInfo.Column("ahesEpIdDub", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("kissRsEpId", new TableInfo.Column("kissRsEpId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoOutro", new TableInfo.Column("videoOutro", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoIntro", new TableInfo.Column("videoIntro", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeswall = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeswall = new HashSet<TableInfo.Index>(1);
        // The column list is compared as a List, so the order videoId then type must match the
        // CREATE INDEX statement. Listing type first would be a mismatch.
        _indicesEpisodeswall.add(new TableInfo.Index("index_episodeswall_videoId_type", true, Arrays.asList("videoId","type")));
        final TableInfo _infoEpisodeswall = new TableInfo("episodeswall", _columnsEpisodeswall, _foreignKeysEpisodeswall, _indicesEpisodeswall);
        final TableInfo _existingEpisodeswall = TableInfo.read(_db, "episodeswall");
        if (!_infoEpisodeswall.equals(_existingEpisodeswall)) {
          return new RoomOpenHelper.ValidationResult(false, "episodeswall(com.bravitor.app.model.EpisodeWallModel).\n"
                  + " Expected:\n" + _infoEpisodeswall + "\n"
                  + " Found:\n" + _existingEpisodeswall);
        }
        // Two columns: genreId as key position 1, and a nullable genreTitle.
        final HashMap<String, TableInfo.Column> _columnsGenre = new HashMap<String, TableInfo.Column>(2);
        _columnsGenre.put("genreId", new TableInfo.Column("genreId", "INTEGER", true, 1, null, 1));
        _columnsGenre.put("genreTitle", new TableInfo.Column("genreTitle", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenre = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenre = new TableInfo("genre", _columnsGenre, _foreignKeysGenre, _indicesGenre);
        final TableInfo _existingGenre = TableInfo.read(_db, "genre");
        if (!_infoGenre.equals(_existingGenre)) {
          return new RoomOpenHelper.ValidationResult(false, "genre(com.bravitor.app.model.GenreListModel).\n"
                  + " Expected:\n" + _infoGenre + "\n"
                  + " Found:\n" + _existingGenre);
        }
        // Seventeen entries matching the upcoming DDL, with upcomingVideoId as the only key
        // column.
        final HashMap<String, TableInfo.Column> _columnsUpcoming = new HashMap<String, TableInfo.Column>(17);
        _columnsUpcoming.put("upcomingVideoId", new TableInfo.Column("upcomingVideoId", "INTEGER", true, 1, null, 1));
        _columnsUpcoming.put("isHighlight", new TableInfo.Column("isHighlight", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoTitle", new TableInfo.Column("upcomingVideoTitle", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoDescription", new TableInfo.Column("upcomingVideoDescription", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("episodeNumber", new TableInfo.Column("episodeNumber", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("animeImageTall", new TableInfo.Column("animeImageTall", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoType", new TableInfo.Column("upcomingVideoType", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("seasonNumber", new TableInfo.Column("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("seasonType", new TableInfo.Column("seasonType", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoTimestamp", new TableInfo.Column("upcomingVideoTimestamp", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoLink", new TableInfo.Column("upcomingVideoLink", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("animeTitle", new TableInfo.Column("animeTitle", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("animeImage", new TableInfo.Column("animeImage", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("headerText", new TableInfo.Column("headerText", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("currentHeaderItem", new TableInfo.Column("currentHeaderItem", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpcoming = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpcoming = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpcoming = new TableInfo("upcoming", _columnsUpcoming, _foreignKeysUpcoming, _indicesUpcoming);
        final TableInfo _existingUpcoming = TableInfo.read(_db, "upcoming");
        if (!_infoUpcoming.equals(_existingUpcoming)) {
          return new RoomOpenHelper.ValidationResult(false, "upcoming(com.bravitor.app.model.UpcomingModel).\n"
                  + " Expected:\n" + _infoUpcoming + "\n"
                  + " Found:\n" + _existingUpcoming);
        }
        // Six timer columns. id is checked as key position 1 even though it is listed fifth,
        // because the key position is stored per column and not by order.
        final HashMap<String, TableInfo.Column> _columnsTimer = new HashMap<String, TableInfo.Column>(6);
        _columnsTimer.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0, null, 1));
        _columnsTimer.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 0, null, 1));
        _columnsTimer.put("secs", new TableInfo.Column("secs", "TEXT", false, 0, null, 1));
        _columnsTimer.put("videoType", new TableInfo.Column("videoType", "TEXT", false, 0, null, 1));
        _columnsTimer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTimer.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimer = new TableInfo("timer", _columnsTimer, _foreignKeysTimer, _indicesTimer);
        final TableInfo _existingTimer = TableInfo.read(_db, "timer");
        if (!_infoTimer.equals(_existingTimer)) {
          return new RoomOpenHelper.ValidationResult(false, "timer(com.bravitor.app.model.TimerModel).\n"
                  + " Expected:\n" + _infoTimer + "\n"
                  + " Found:\n" + _existingTimer);
        }
        // Eight leaderboard columns keyed by userId.
        final HashMap<String, TableInfo.Column> _columnsLeaderboard = new HashMap<String, TableInfo.Column>(8);
        _columnsLeaderboard.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, 1));
        _columnsLeaderboard.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("coverImage", new TableInfo.Column("coverImage", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, 1));
        _columnsLeaderboard.put("totalMinutes", new TableInfo.Column("totalMinutes", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("totalVideos", new TableInfo.Column("totalVideos", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("userTimestamp", new TableInfo.Column("userTimestamp", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeaderboard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeaderboard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeaderboard = new TableInfo("leaderboard", _columnsLeaderboard, _foreignKeysLeaderboard, _indicesLeaderboard);
        final TableInfo _existingLeaderboard = TableInfo.read(_db, "leaderboard");
        if (!_infoLeaderboard.equals(_existingLeaderboard)) {
          return new RoomOpenHelper.ValidationResult(false, "leaderboard(com.bravitor.app.model.LeaderBoardModel).\n"
                  + " Expected:\n" + _infoLeaderboard + "\n"
                  + " Found:\n" + _existingLeaderboard);
        }
        // Ten downloader columns keyed by id. The expected set has no indices, matching the DDL,
        // which creates none for this table.
        final HashMap<String, TableInfo.Column> _columnsDownloader = new HashMap<String, TableInfo.Column>(10);
        _columnsDownloader.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDownloader.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("episode", new TableInfo.Column("episode", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        // linkTag is the only TEXT column in this table marked NOT NULL, matching the DDL.
        _columnsDownloader.put("linkTag", new TableInfo.Column("linkTag", "TEXT", true, 0, null, 1));
        _columnsDownloader.put("quality", new TableInfo.Column("quality", "INTEGER", true, 0, null, 1));
        _columnsDownloader.put("downloadId", new TableInfo.Column("downloadId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloader = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloader = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloader = new TableInfo("downloader", _columnsDownloader, _foreignKeysDownloader, _indicesDownloader);
        final TableInfo _existingDownloader = TableInfo.read(_db, "downloader");
        if (!_infoDownloader.equals(_existingDownloader)) {
          return new RoomOpenHelper.ValidationResult(false, "downloader(com.bravitor.app.model.DownloaderModel).\n"
                  + " Expected:\n" + _infoDownloader + "\n"
                  + " Found:\n" + _existingDownloader);
        }
        // Reached only when all nine tables matched. The null message signals that there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Left empty. With no FTS tables there are no sync triggers to restore after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3b882752c90d3e5f73da8ef03c25f82c", "c3cc00df1615da44d04e10a27ecaba70");
    // Combines config.context, config.name and the open callback into the helper configuration. The
    // callback is the only place the schema is created or checked.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper itself comes from config.sqliteOpenHelperFactory, so the choice of SQLite implementation lies with the
    // caller's configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned unopened. The delegate callbacks above run when the database is first
    // obtained through it.
    return _helper;
  }

  // Builds the change tracker for the nine tables. Queries observed through Room are notified when
  // any of these tables is written.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables or views are defined in this database.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must list every table created above. A table missing here would not be tracked
    // by InvalidationTracker even though it exists in the file.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "anime","season","episodes","episodeswall","genre","upcoming","timer","leaderboard","downloader");
  }

  // Deletes every row from the nine tables but keeps their definitions, then reclaims file space.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM below are blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All nine deletes share one transaction, so either every table is emptied or, if a
      // statement throws, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `anime`");
      _db.execSQL("DELETE FROM `season`");
      _db.execSQL("DELETE FROM `episodes`");
      _db.execSQL("DELETE FROM `episodeswall`");
      _db.execSQL("DELETE FROM `genre`");
      _db.execSQL("DELETE FROM `upcoming`");
      // DELETE does not reset AUTOINCREMENT counters, so new rows in timer, episodes and
      // episodeswall continue from the highest id previously issued.
      _db.execSQL("DELETE FROM `timer`");
      _db.execSQL("DELETE FROM `leaderboard`");
      _db.execSQL("DELETE FROM `downloader`");
      // Reached only if all nine deletes completed. Without this call, endTransaction rolls the
      // deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always closed before the cleanup
      // steps below.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions are moved into the main database
      // file before it is compacted. The cursor is closed at once because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. The check skips it when the connection is
      // still inside an outer transaction, for example when the caller had opened one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the cached AnimeDao when the field is set. Otherwise it locks on the database object,
  // checks again, and creates the implementation at most once even when threads race on the first
  // call.
  @Override
  public AnimeDao getCacheDao() {
    if (animeDao != null) {
      return animeDao;
    } else {
      synchronized(this) {
        if(animeDao == null) {
          animeDao = new AnimeDaoImpl(this);
        }
        return animeDao;
      }
    }
  }

  // Same lazy pattern for the downloader DAO. Each getter locks on this same object, so first
  // calls to different getters wait on one another only briefly.
  @Override
  public DownloaderDao getDownloaderDao() {
    if (downloaderDao != null) {
      return downloaderDao;
    } else {
      synchronized(this) {
        if(downloaderDao == null) {
          downloaderDao = new DownloaderDaoImpl(this);
        }
        return downloaderDao;
      }
    }
  }

  // Lazily creates and caches the EpisodeDaoImpl using the same check, lock and recheck sequence.
  @Override
  public EpisodeDao getEpisodeDao() {
    if (episodeDao != null) {
      return episodeDao;
    } else {
      synchronized(this) {
        if(episodeDao == null) {
          episodeDao = new EpisodeDaoImpl(this);
        }
        return episodeDao;
      }
    }
  }

  // Lazily creates and caches the EpisodeWallDaoImpl. Later calls return the same instance.
  @Override
  public EpisodeWallDao getEpisodeWallDao() {
    if (episodeWallDao != null) {
      return episodeWallDao;
    } else {
      synchronized(this) {
        if(episodeWallDao == null) {
          episodeWallDao = new EpisodeWallDaoImpl(this);
        }
        return episodeWallDao;
      }
    }
  }

  // Lazily creates and caches the GenreDaoImpl with the same double check.
  @Override
  public GenreDao getGenreDao() {
    if (genreDao != null) {
      return genreDao;
    } else {
      synchronized(this) {
        if(genreDao == null) {
          genreDao = new GenreDaoImpl(this);
        }
        return genreDao;
      }
    }
  }

  // Lazily creates and caches the LeaderBoardDaoImpl with the same double check.
  @Override
  public LeaderBoardDao getLeaderBoardDao() {
    if (leaderBoardDao != null) {
      return leaderBoardDao;
    } else {
      synchronized(this) {
        if(leaderBoardDao == null) {
          leaderBoardDao = new LeaderBoardDaoImpl(this);
        }
        return leaderBoardDao;
      }
    }
  }

  // Returns a SeasonDao, lazily building a SeasonDaoImpl and caching it in seasonDao.
  @Override
  public SeasonDao getSettingsDao() {
    if (seasonDao != null) {
      return seasonDao;
    } else {
      synchronized(this) {
        if(seasonDao == null) {
          seasonDao = new SeasonDaoImpl(this);
        }
        return seasonDao;
      }
    }
  }

  // Returns a TimerDao, lazily building a TimerDaoImpl and caching it in timerDao.
  @Override
  public TimerDao getHistoryDao() {
    if (timerDao != null) {
      return timerDao;
    } else {
      synchronized(this) {
        if(timerDao == null) {
          timerDao = new TimerDaoImpl(this);
        }
        return timerDao;
      }
    }
  }

  // Returns an UpcomingDao, lazily building an UpcomingDaoImpl and caching it in upcomingDao.
  @Override
  public UpcomingDao getFavoriteDao() {
    if (upcomingDao != null) {
      return upcomingDao;
    } else {
      synchronized(this) {
        if(upcomingDao == null) {
          upcomingDao = new UpcomingDaoImpl(this);
        }
        return upcomingDao;
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. The RoomDatabase
  // base class uses this to check that every required converter was supplied when the database was
  // built. A new DAO must be added here as well as in the getters.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AnimeDao.class, AnimeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SeasonDao.class, SeasonDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EpisodeDao.class, EpisodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EpisodeWallDao.class, EpisodeWallDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GenreDao.class, GenreDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UpcomingDao.class, UpcomingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TimerDao.class, TimerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LeaderBoardDao.class, LeaderBoardDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DownloaderDao.class, DownloaderDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
