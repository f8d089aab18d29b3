package com.bravitor.app.room;

import androidx.room.d0;
import androidx.room.f1.g_2;
import androidx.room.k0;
import androidx.room.v0;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generated Room database for the nine tables below. The DDL in the create callback, the expected
 * schema in the validate callback and the table list in f() must all describe the same tables.
 * Change one without the others and an existing database fails validation when it is opened.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile because the accessors below read it without a lock. Without
  // volatile, another thread could see the reference before the DAO's constructor has finished.
  private volatile AnimeDao animeDao;

  private volatile DownloaderDao downloaderDao;

  private volatile EpisodeDao episodeDao;

  private volatile EpisodeWallDao episodeWallDao;

  private volatile GenreDao genreDao;

  private volatile LeaderBoardDao leaderBoardDao;

  private volatile SeasonDao seasonDao;

  private volatile TimerDao timerDao;

  private volatile UpcomingDao upcomingDao;

  @Override
  protected c.z.a.c_2 g(d0 config) {
    // The 47 passed to v0.a belongs with the two hash strings passed at the end of this
    // constructor. Keep them consistent whenever the table definitions change.
    final v0 _openCallback = new v0(config, new v0.a(47) {
      @Override
      public void a(c.z.a.b_2 _db) {
        _db.T("CREATE TABLE IF NOT EXISTS `anime` (`animeId` INTEGER NOT NULL, `subscribedUserId` INTEGER, `animeDub` INTEGER NOT NULL, `tmdbAnimeId` INTEGER, `tmdbMovieId` INTEGER, `title` TEXT, `alternativeTitles` TEXT, `image` TEXT, `imageTall` TEXT, `description` TEXT, `releaseDate` TEXT, `genres` TEXT, `animeTimestamp` TEXT, `animePopularity` INTEGER NOT NULL, PRIMARY KEY(`animeId`))");
        _db.T("CREATE TABLE IF NOT EXISTS `season` (`seasonId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `seasonDub` INTEGER NOT NULL, `title` TEXT, `seasonNumber` INTEGER NOT NULL, `type` INTEGER, `tmdbMediaId` INTEGER, `image` TEXT, `description` TEXT, `seasonTimestamp` TEXT, `seasonReleaseDate` TEXT, `episodes` TEXT NOT NULL, PRIMARY KEY(`seasonId`))");
        // The primary key is _id with AUTOINCREMENT, so videoId is not the key. Uniqueness of
        // videoId comes only from the index created on the next line.
        _db.T("CREATE TABLE IF NOT EXISTS `episodes` (`watched` INTEGER NOT NULL, `watchHistoryTime` TEXT, `videoWatchSecs` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `videoDub` INTEGER NOT NULL, `videoTitle` TEXT NOT NULL, `videoShareLink` TEXT, `videoDescription` TEXT, `videoImage` TEXT, `videoDuration` INTEGER NOT NULL, `videoReleaseDate` TEXT, `dubReleaseDate` TEXT, `videoTimestamp` TEXT, `videoViews` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `seasonId` INTEGER NOT NULL, `videoLikeCounter` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `subAltWrapperLink` TEXT, `dubAltWrapperLink` TEXT, `subLinks` TEXT, `dubLinks` TEXT, `crunchMediaId` INTEGER, `crunchMediaHDId` INTEGER, `crunchDubMediaId` INTEGER, `crunchDubMediaHDId` INTEGER, `funSubUrl` TEXT, `funDubUrl` TEXT, `apId` TEXT, `ultimaInfo` TEXT, `kwikId` TEXT, `hydraxSubId` TEXT, `hydraxDubId` TEXT, `khId` TEXT, `ahesEpIdSub` TEXT, `ahesEpIdDub` TEXT, `kissRsEpId` TEXT, `videoOutro` TEXT, `videoIntro` TEXT)");
        // Unique on videoId alone, so a second episodes row with the same videoId violates the
        // constraint. How the DAO resolves that conflict is decided in the DAO, not here.
        _db.T("CREATE UNIQUE INDEX IF NOT EXISTS `index_episodes_videoId` ON `episodes` (`videoId`)");
        // This table has the same columns as episodes plus animeImage, animeTitle and type. type
        // is NOT NULL because it is part of the unique index on the next line.
        _db.T("CREATE TABLE IF NOT EXISTS `episodeswall` (`animeImage` TEXT, `animeTitle` TEXT, `watched` INTEGER NOT NULL, `type` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoId` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `videoDub` INTEGER NOT NULL, `videoTitle` TEXT NOT NULL, `videoShareLink` TEXT, `videoDescription` TEXT, `videoImage` TEXT, `videoDuration` INTEGER NOT NULL, `videoReleaseDate` TEXT, `dubReleaseDate` TEXT, `videoTimestamp` TEXT, `videoViews` INTEGER NOT NULL, `episodeNumber` INTEGER NOT NULL, `seasonId` INTEGER NOT NULL, `videoLikeCounter` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `subAltWrapperLink` TEXT, `dubAltWrapperLink` TEXT, `subLinks` TEXT, `dubLinks` TEXT, `crunchMediaId` INTEGER, `crunchMediaHDId` INTEGER, `crunchDubMediaId` INTEGER, `crunchDubMediaHDId` INTEGER, `funSubUrl` TEXT, `funDubUrl` TEXT, `apId` TEXT, `ultimaInfo` TEXT, `kwikId` TEXT, `hydraxSubId` TEXT, `hydraxDubId` TEXT, `khId` TEXT, `ahesEpIdSub` TEXT, `ahesEpIdDub` TEXT, `kissRsEpId` TEXT, `videoOutro` TEXT, `videoIntro` TEXT)");
        // Unique on the pair (videoId, type). The same videoId may appear once per type value, for
        // example videoId 7 with type 0 and again with type 1, but not twice with the same type.
        _db.T("CREATE UNIQUE INDEX IF NOT EXISTS `index_episodeswall_videoId_type` ON `episodeswall` (`videoId`, `type`)");
        _db.T("CREATE TABLE IF NOT EXISTS `genre` (`genreId` INTEGER NOT NULL, `genreTitle` TEXT, PRIMARY KEY(`genreId`))");
        _db.T("CREATE TABLE IF NOT EXISTS `upcoming` (`upcomingVideoId` INTEGER NOT NULL, `isHighlight` INTEGER NOT NULL, `animeId` INTEGER NOT NULL, `upcomingVideoTitle` TEXT, `upcomingVideoDescription` TEXT, `episodeNumber` INTEGER NOT NULL, `animeImageTall` TEXT, `upcomingVideoType` INTEGER NOT NULL, `seasonNumber` INTEGER NOT NULL, `seasonType` INTEGER NOT NULL, `releaseDate` TEXT, `upcomingVideoTimestamp` TEXT, `upcomingVideoLink` TEXT, `animeTitle` TEXT, `animeImage` TEXT, `headerText` TEXT, `currentHeaderItem` INTEGER NOT NULL, PRIMARY KEY(`upcomingVideoId`))");
        // The key is id with AUTOINCREMENT, and animeId and videoId carry no unique index. Several
        // timer rows may exist for the same video.
        _db.T("CREATE TABLE IF NOT EXISTS `timer` (`animeId` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `secs` TEXT, `videoType` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sent` INTEGER NOT NULL)");
        _db.T("CREATE TABLE IF NOT EXISTS `leaderboard` (`userId` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `coverImage` TEXT, `userType` INTEGER NOT NULL, `totalMinutes` TEXT, `totalVideos` TEXT, `userTimestamp` TEXT, PRIMARY KEY(`userId`))");
        // id is a plain INTEGER primary key without AUTOINCREMENT. The caller must supply it, and
        // inserting an existing id hits the primary key.
        _db.T("CREATE TABLE IF NOT EXISTS `downloader` (`id` INTEGER NOT NULL, `video_type` TEXT, `url` TEXT, `path` TEXT, `title` TEXT, `episode` TEXT, `fileName` TEXT, `linkTag` TEXT NOT NULL, `quality` INTEGER NOT NULL, `downloadId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table. It is created here but never dropped in b(), so it survives the
        // drop-all path.
        _db.T("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed at 42 and the statement uses INSERT OR REPLACE, so the table only
        // ever holds that single row and rerunning it overwrites the row. The hash written here
        // must be identical to the first hash string passed to the v0 constructor below.
        _db.T("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b882752c90d3e5f73da8ef03c25f82c')");
      }

      @Override
      public void b(c.z.a.b_2 _db) {
        _db.T("DROP TABLE IF EXISTS `anime`");
        _db.T("DROP TABLE IF EXISTS `season`");
        _db.T("DROP TABLE IF EXISTS `episodes`");
        _db.T("DROP TABLE IF EXISTS `episodeswall`");
        _db.T("DROP TABLE IF EXISTS `genre`");
        _db.T("DROP TABLE IF EXISTS `upcoming`");
        _db.T("DROP TABLE IF EXISTS `timer`");
        _db.T("DROP TABLE IF EXISTS `leaderboard`");
        _db.T("DROP TABLE IF EXISTS `downloader`");
        // h may be null when nothing has been registered. In that case the drop still happens and
        // only the notifications are skipped.
        if (AppDatabase_Impl.this.h != null) {
          // The size is read once before the loop. Entries added to h during the loop are not
          // visited.
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(c.z.a.b_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c.z.a.b_2 _db) {
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.u(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void f(c.z.a.b_2 _db) {
        androidx.room.f1.c_2.b(_db);
      }

      @Override
      protected v0.b_2 g(c.z.a.b_2 _db) {
        // The initial capacity matches the column count, 14 for anime. Update it when columns are
        // added, or the map simply grows past it.
        final HashMap<String, g_2.a> _columnsAnime = new HashMap<String, g_2.a>(14);
        // In each g_2.a entry, the third argument mirrors NOT NULL from the DDL and the fourth is
        // the column's position in the primary key, with 0 meaning not part of it. Here animeId is
        // NOT NULL and key position 1.
        _columnsAnime.put("animeId", new g_2.a("animeId", "INTEGER", true, 1, null, 1));
        _columnsAnime.put("subscribedUserId", new g_2.a("subscribedUserId", "INTEGER", false, 0, null, 1));
        _columnsAnime.put("animeDub", new g_2.a("animeDub", "INTEGER", true, 0, null, 1));
        _columnsAnime.put("tmdbAnimeId", new g_2.a("tmdbAnimeId", "INTEGER", false, 0, null, 1));
        _columnsAnime.put("tmdbMovieId", new g_2.a("tmdbMovieId", "INTEGER", false, 0, null, 1));
        _columnsAnime.put("title", new g_2.a("title", "TEXT", false, 0, null, 1));
        _columnsAnime.put("alternativeTitles", new g_2.a("alternativeTitles", "TEXT", false, 0, null, 1));
        _columnsAnime.put("image", new g_2.a("image", "TEXT", false, 0, null, 1));
        _columnsAnime.put("imageTall", new g_2.a("imageTall", "TEXT", false, 0, null, 1));
        _columnsAnime.put("description", new g_2.a("description", "TEXT", false, 0, null, 1));
        _columnsAnime.put("releaseDate", new g_2.a("releaseDate", "TEXT", false, 0, null, 1));
        _columnsAnime.put("genres", new g_2.a("genres", "TEXT", false, 0, null, 1));
        _columnsAnime.put("animeTimestamp", new g_2.a("animeTimestamp", "TEXT", false, 0, null, 1));
        _columnsAnime.put("animePopularity", new g_2.a("animePopularity", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysAnime = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesAnime = new HashSet<g_2.d_2>(0);
        // No foreign keys or indices are expected for anime. Any extra index on the live table
        // would count as a mismatch.
        final g_2 _infoAnime = new g_2("anime", _columnsAnime, _foreignKeysAnime, _indicesAnime);
        final g_2 _existingAnime = g_2.a(_db, "anime");
        // On mismatch the message carries the table name, the model class name, and both the
        // expected and the found schema, which makes the log enough to see which column differs.
        if (!_infoAnime.equals(_existingAnime)) {
          return new v0.b_2(false, "anime(com.bravitor.app.model.AnimeModel).\n"
                  + " Expected:\n" + _infoAnime + "\n"
                  + " Found:\n" + _existingAnime);
        }
        final HashMap<String, g_2.a> _columnsSeason = new HashMap<String, g_2.a>(12);
        _columnsSeason.put("seasonId", new g_2.a("seasonId", "INTEGER", true, 1, null, 1));
        _columnsSeason.put("animeId", new g_2.a("animeId", "INTEGER", true, 0, null, 1));
        _columnsSeason.put("seasonDub", new g_2.a("seasonDub", "INTEGER", true, 0, null, 1));
        _columnsSeason.put("title", new g_2.a("title", "TEXT", false, 0, null, 1));
        _columnsSeason.put("seasonNumber", new g_2.a("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsSeason.put("type", new g_2.a("type", "INTEGER", false, 0, null, 1));
        _columnsSeason.put("tmdbMediaId", new g_2.a("tmdbMediaId", "INTEGER", false, 0, null, 1));
        _columnsSeason.put("image", new g_2.a("image", "TEXT", false, 0, null, 1));
        _columnsSeason.put("description", new g_2.a("description", "TEXT", false, 0, null, 1));
        _columnsSeason.put("seasonTimestamp", new g_2.a("seasonTimestamp", "TEXT", false, 0, null, 1));
        _columnsSeason.put("seasonReleaseDate", new g_2.a("seasonReleaseDate", "TEXT", false, 0, null, 1));
        // episodes is the only NOT NULL TEXT column in season. A value read back as null would
        // break this expectation.
        _columnsSeason.put("episodes", new g_2.a("episodes", "TEXT", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysSeason = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesSeason = new HashSet<g_2.d_2>(0);
        final g_2 _infoSeason = new g_2("season", _columnsSeason, _foreignKeysSeason, _indicesSeason);
        final g_2 _existingSeason = g_2.a(_db, "season");
        if (!_infoSeason.equals(_existingSeason)) {
          return new v0.b_2(false, "season(com.bravitor.app.model.SeasonModel).\n"
                  + " Expected:\n" + _infoSeason + "\n"
                  + " Found:\n" + _existingSeason);
        }
        final HashMap<String, g_2.a> _columnsEpisodes = new HashMap<String, g_2.a>(42);
        _columnsEpisodes.put("watched", new g_2.a("watched", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("watchHistoryTime", new g_2.a("watchHistoryTime", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoWatchSecs", new g_2.a("videoWatchSecs", "INTEGER", false, 0, null, 1));
        // _id is expected as NOT NULL and key position 1, which matches INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL in the DDL.
        _columnsEpisodes.put("_id", new g_2.a("_id", "INTEGER", true, 1, null, 1));
        _columnsEpisodes.put("videoId", new g_2.a("videoId", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("animeId", new g_2.a("animeId", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("videoDub", new g_2.a("videoDub", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("videoTitle", new g_2.a("videoTitle", "TEXT", true, 0, null, 1));
        _columnsEpisodes.put("videoShareLink", new g_2.a("videoShareLink", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoDescription", new g_2.a("videoDescription", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoImage", new g_2.a("videoImage", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoDuration", new g_2.a("videoDuration", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("videoReleaseDate", new g_2.a("videoReleaseDate", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("dubReleaseDate", new g_2.a("dubReleaseDate", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoTimestamp", new g_2.a("videoTimestamp", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoViews", new g_2.a("videoViews", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("episodeNumber", new g_2.a("episodeNumber", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("seasonId", new g_2.a("seasonId", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("videoLikeCounter", new g_2.a("videoLikeCounter", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("seasonNumber", new g_2.a("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("seasonType", new g_2.a("seasonType", "INTEGER", true, 0, null, 1));
        _columnsEpisodes.put("subAltWrapperLink", new g_2.a("subAltWrapperLink", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("dubAltWrapperLink", new g_2.a("dubAltWrapperLink", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("subLinks", new g_2.a("subLinks", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("dubLinks", new g_2.a("dubLinks", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("crunchMediaId", new g_2.a("crunchMediaId", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("crunchMediaHDId", new g_2.a("crunchMediaHDId", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("crunchDubMediaId", new g_2.a("crunchDubMediaId", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("crunchDubMediaHDId", new g_2.a("crunchDubMediaHDId", "INTEGER", false, 0, null, 1));
        _columnsEpisodes.put("funSubUrl", new g_2.a("funSubUrl", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("funDubUrl", new g_2.a("funDubUrl", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("apId", new g_2.a("apId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("ultimaInfo", new g_2.a("ultimaInfo", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("kwikId", new g_2.a("kwikId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("hydraxSubId", new g_2.a("hydraxSubId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("hydraxDubId", new g_2.a("hydraxDubId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("khId", new g_2.a("khId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("ahesEpIdSub", new g_2.a("ahesEpIdSub", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("ahesEpIdDub", new g_2.a("ahesEpIdDub", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("kissRsEpId", new g_2.a("kissRsEpId", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoOutro", new g_2.a("videoOutro", "TEXT", false, 0, null, 1));
        _columnsEpisodes.put("videoIntro", new g_2.a("videoIntro", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysEpisodes = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesEpisodes = new HashSet<g_2.d_2>(1);
        // Name, uniqueness and column list must equal the CREATE UNIQUE INDEX above exactly.
        // Renaming the index in only one place fails validation.
        _indicesEpisodes.add(new g_2.d_2("index_episodes_videoId", true, Arrays.asList("videoId")));
        final g_2 _infoEpisodes = new g_2("episodes", _columnsEpisodes, _foreignKeysEpisodes, _indicesEpisodes);
        final g_2 _existingEpisodes = g_2.a(_db, "episodes");
        if (!_infoEpisodes.equals(_existingEpisodes)) {
          return new v0.b_2(false, "episodes(com.bravitor.app.model.EpisodeModel).\n"
                  + " Expected:\n" + _infoEpisodes + "\n"
                  + " Found:\n" + _existingEpisodes);
        }
        // 43 entries: the 40 columns shared with episodes plus animeImage, animeTitle and type.
        final HashMap<String, g_2.a> _columnsEpisodeswall = new HashMap<String, g_2.a>(43);
        _columnsEpisodeswall.put("animeImage", new g_2.a("animeImage", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("animeTitle", new g_2.a("animeTitle", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("watched", new g_2.a("watched", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("type", new g_2.a("type", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("_id", new g_2.a("_id", "INTEGER", true, 1, null, 1));
        _columnsEpisodeswall.put("videoId", new g_2.a("videoId", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("animeId", new g_2.a("animeId", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("videoDub", new g_2.a("videoDub", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("videoTitle", new g_2.a("videoTitle", "TEXT", true, 0, null, 1));
        _columnsEpisodeswall.put("videoShareLink", new g_2.a("videoShareLink", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoDescription", new g_2.a("videoDescription", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoImage", new g_2.a("videoImage", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoDuration", new g_2.a("videoDuration", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("videoReleaseDate", new g_2.a("videoReleaseDate", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("dubReleaseDate", new g_2.a("dubReleaseDate", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoTimestamp", new g_2.a("videoTimestamp", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoViews", new g_2.a("videoViews", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("episodeNumber", new g_2.a("episodeNumber", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("seasonId", new g_2.a("seasonId", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("videoLikeCounter", new g_2.a("videoLikeCounter", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("seasonNumber", new g_2.a("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("seasonType", new g_2.a("seasonType", "INTEGER", true, 0, null, 1));
        _columnsEpisodeswall.put("subAltWrapperLink", new g_2.a("subAltWrapperLink", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("dubAltWrapperLink", new g_2.a("dubAltWrapperLink", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("subLinks", new g_2.a("subLinks", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("dubLinks", new g_2.a("dubLinks", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("crunchMediaId", new g_2.a("crunchMediaId", "INTEGER", false, 0, null, 1));
        _columnsEpisodeswall.put("crunchMediaHDId", new g_2.a("crunchMediaHDId", "INTEGER", false, 0, null, 1));
        _columnsEpisodeswall.put("crunchDubMediaId", new g_2.a("crunchDubMediaId", "INTEGER", false, 0, null, 1));
        _columnsEpisodeswall.put("crunchDubMediaHDId", new g_2.a("crunchDubMediaHDId", "INTEGER", false, 0, null, 1));
        _columnsEpisodeswall.put("funSubUrl", new g_2.a("funSubUrl", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("funDubUrl", new g_2.a("funDubUrl", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("apId", new g_2.a("apId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("ultimaInfo", new g_2.a("ultimaInfo", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("kwikId", new g_2.a("kwikId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("hydraxSubId", new g_2.a("hydraxSubId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("hydraxDubId", new g_2.a("hydraxDubId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("khId", new g_2.a("khId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("ahesEpIdSub", new g_2.a("ahesEpIdSub", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("ahesEpIdDub", new g_2.a("ahesEpIdDub", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("kissRsEpId", new g_2.a("kissRsEpId", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoOutro", new g_2.a("videoOutro", "TEXT", false, 0, null, 1));
        _columnsEpisodeswall.put("videoIntro", new g_2.a("videoIntro", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysEpisodeswall = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesEpisodeswall = new HashSet<g_2.d_2>(1);
        // Column order in the list must match the index DDL. Listing ("type","videoId") would not
        // compare equal to the created index.
        _indicesEpisodeswall.add(new g_2.d_2("index_episodeswall_videoId_type", true, Arrays.asList("videoId","type")));
        final g_2 _infoEpisodeswall = new g_2("episodeswall", _columnsEpisodeswall, _foreignKeysEpisodeswall, _indicesEpisodeswall);
        final g_2 _existingEpisodeswall = g_2.a(_db, "episodeswall");
        if (!_infoEpisodeswall.equals(_existingEpisodeswall)) {
          return new v0.b_2(false, "episodeswall(com.bravitor.app.model.EpisodeWallModel).\n"
                  + " Expected:\n" + _infoEpisodeswall + "\n"
                  + " Found:\n" + _existingEpisodeswall);
        }
        final HashMap<String, g_2.a> _columnsGenre = new HashMap<String, g_2.a>(2);
        _columnsGenre.put("genreId", new g_2.a("genreId", "INTEGER", true, 1, null, 1));
        _columnsGenre.put("genreTitle", new g_2.a("genreTitle", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysGenre = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesGenre = new HashSet<g_2.d_2>(0);
        final g_2 _infoGenre = new g_2("genre", _columnsGenre, _foreignKeysGenre, _indicesGenre);
        final g_2 _existingGenre = g_2.a(_db, "genre");
        if (!_infoGenre.equals(_existingGenre)) {
          return new v0.b_2(false, "genre(com.bravitor.app.model.GenreListModel).\n"
                  + " Expected:\n" + _infoGenre + "\n"
                  + " Found:\n" + _existingGenre);
        }
        final HashMap<String, g_2.a> _columnsUpcoming = new HashMap<String, g_2.a>(17);
        _columnsUpcoming.put("upcomingVideoId", new g_2.a("upcomingVideoId", "INTEGER", true, 1, null, 1));
        _columnsUpcoming.put("isHighlight", new g_2.a("isHighlight", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("animeId", new g_2.a("animeId", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoTitle", new g_2.a("upcomingVideoTitle", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoDescription", new g_2.a("upcomingVideoDescription", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("episodeNumber", new g_2.a("episodeNumber", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("animeImageTall", new g_2.a("animeImageTall", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoType", new g_2.a("upcomingVideoType", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("seasonNumber", new g_2.a("seasonNumber", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("seasonType", new g_2.a("seasonType", "INTEGER", true, 0, null, 1));
        _columnsUpcoming.put("releaseDate", new g_2.a("releaseDate", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoTimestamp", new g_2.a("upcomingVideoTimestamp", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("upcomingVideoLink", new g_2.a("upcomingVideoLink", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("animeTitle", new g_2.a("animeTitle", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("animeImage", new g_2.a("animeImage", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("headerText", new g_2.a("headerText", "TEXT", false, 0, null, 1));
        _columnsUpcoming.put("currentHeaderItem", new g_2.a("currentHeaderItem", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysUpcoming = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesUpcoming = new HashSet<g_2.d_2>(0);
        final g_2 _infoUpcoming = new g_2("upcoming", _columnsUpcoming, _foreignKeysUpcoming, _indicesUpcoming);
        final g_2 _existingUpcoming = g_2.a(_db, "upcoming");
        if (!_infoUpcoming.equals(_existingUpcoming)) {
          return new v0.b_2(false, "upcoming(com.bravitor.app.model.UpcomingModel).\n"
                  + " Expected:\n" + _infoUpcoming + "\n"
                  + " Found:\n" + _existingUpcoming);
        }
        final HashMap<String, g_2.a> _columnsTimer = new HashMap<String, g_2.a>(6);
        _columnsTimer.put("animeId", new g_2.a("animeId", "INTEGER", true, 0, null, 1));
        _columnsTimer.put("videoId", new g_2.a("videoId", "INTEGER", true, 0, null, 1));
        _columnsTimer.put("secs", new g_2.a("secs", "TEXT", false, 0, null, 1));
        _columnsTimer.put("videoType", new g_2.a("videoType", "TEXT", false, 0, null, 1));
        // id is the autoincrement key here even though it is declared after the data columns.
        // Position in the key, not declaration order, is what is compared.
        _columnsTimer.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsTimer.put("sent", new g_2.a("sent", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysTimer = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesTimer = new HashSet<g_2.d_2>(0);
        final g_2 _infoTimer = new g_2("timer", _columnsTimer, _foreignKeysTimer, _indicesTimer);
        final g_2 _existingTimer = g_2.a(_db, "timer");
        if (!_infoTimer.equals(_existingTimer)) {
          return new v0.b_2(false, "timer(com.bravitor.app.model.TimerModel).\n"
                  + " Expected:\n" + _infoTimer + "\n"
                  + " Found:\n" + _existingTimer);
        }
        final HashMap<String, g_2.a> _columnsLeaderboard = new HashMap<String, g_2.a>(8);
        _columnsLeaderboard.put("userId", new g_2.a("userId", "INTEGER", true, 1, null, 1));
        _columnsLeaderboard.put("name", new g_2.a("name", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("image", new g_2.a("image", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("coverImage", new g_2.a("coverImage", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("userType", new g_2.a("userType", "INTEGER", true, 0, null, 1));
        _columnsLeaderboard.put("totalMinutes", new g_2.a("totalMinutes", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("totalVideos", new g_2.a("totalVideos", "TEXT", false, 0, null, 1));
        _columnsLeaderboard.put("userTimestamp", new g_2.a("userTimestamp", "TEXT", false, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysLeaderboard = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesLeaderboard = new HashSet<g_2.d_2>(0);
        final g_2 _infoLeaderboard = new g_2("leaderboard", _columnsLeaderboard, _foreignKeysLeaderboard, _indicesLeaderboard);
        final g_2 _existingLeaderboard = g_2.a(_db, "leaderboard");
        if (!_infoLeaderboard.equals(_existingLeaderboard)) {
          return new v0.b_2(false, "leaderboard(com.bravitor.app.model.LeaderBoardModel).\n"
                  + " Expected:\n" + _infoLeaderboard + "\n"
                  + " Found:\n" + _existingLeaderboard);
        }
        final HashMap<String, g_2.a> _columnsDownloader = new HashMap<String, g_2.a>(10);
        _columnsDownloader.put("id", new g_2.a("id", "INTEGER", true, 1, null, 1));
        _columnsDownloader.put("video_type", new g_2.a("video_type", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("url", new g_2.a("url", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("path", new g_2.a("path", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("title", new g_2.a("title", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("episode", new g_2.a("episode", "TEXT", false, 0, null, 1));
        _columnsDownloader.put("fileName", new g_2.a("fileName", "TEXT", false, 0, null, 1));
        // linkTag is NOT NULL, unlike the other downloader text columns. Rows without a tag cannot
        // be stored.
        _columnsDownloader.put("linkTag", new g_2.a("linkTag", "TEXT", true, 0, null, 1));
        _columnsDownloader.put("quality", new g_2.a("quality", "INTEGER", true, 0, null, 1));
        _columnsDownloader.put("downloadId", new g_2.a("downloadId", "INTEGER", true, 0, null, 1));
        final HashSet<g_2.b_2> _foreignKeysDownloader = new HashSet<g_2.b_2>(0);
        final HashSet<g_2.d_2> _indicesDownloader = new HashSet<g_2.d_2>(0);
        final g_2 _infoDownloader = new g_2("downloader", _columnsDownloader, _foreignKeysDownloader, _indicesDownloader);
        final g_2 _existingDownloader = g_2.a(_db, "downloader");
        if (!_infoDownloader.equals(_existingDownloader)) {
          return new v0.b_2(false, "downloader(com.bravitor.app.model.DownloaderModel).\n"
                  + " Expected:\n" + _infoDownloader + "\n"
                  + " Found:\n" + _existingDownloader);
        }
        // Reached only when all nine tables matched. The null message signals there is nothing to
        // report.
        return new v0.b_2(true, null);
      }

      // Deliberately empty, so this step adds no work of its own when the callback invokes it.
      @Override
      public void e(c.z.a.b_2 _db) {
      }
    }, "3b882752c90d3e5f73da8ef03c25f82c", "c3cc00df1615da44d04e10a27ecaba70");
    // Combines config.b, config.c and the open callback into the helper configuration. The
    // callback is the only place the schema is created or checked.
    final c.z.a.c_2.b_2 _sqliteConfig = c.z.a.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
    // The helper itself comes from config.a, so the choice of SQLite implementation lies with the
    // caller's configuration.
    final c.z.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected k0 f() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must list every table created above. A table missing here would not be tracked
    // by k0 even though it exists in the file.
    return new k0(this, _shadowTablesMap, _viewTables, "anime","season","episodes","episodeswall","genre","upcoming","timer","leaderboard","downloader");
  }

  // Double-checked lazy init: the unlocked read serves the common case, and the locked re-check
  // stops two threads from each building a DAO. At most one AnimeDaoImpl is ever created per
  // database instance.
  @Override
  public AnimeDao getCacheDao() {
    if (animeDao != null) {
      return animeDao;
    } else {
      // Locks on the database instance itself, which every accessor below shares. Creating two
      // different DAOs at once therefore serializes briefly.
      synchronized(this) {
        if(animeDao == null) {
          animeDao = new AnimeDaoImpl(this);
        }
        return animeDao;
      }
    }
  }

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

  // The name says settings, but callers of this accessor receive the season DAO backed by the
  // season table.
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

  // Callers of this accessor receive the timer DAO backed by the timer table.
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

  // Callers of this accessor receive the upcoming DAO backed by the upcoming table.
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

  @Override
  protected Map<Class<?>, List<Class<?>>> n() {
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
