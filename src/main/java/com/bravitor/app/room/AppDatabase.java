/*
 * Room database declaration with nine abstract DAO getters, eight of them also reachable under a
 * second alias, and one process-wide instance. The instance sits in a kotlin Lazy whose
 * initializer is AppDatabaseFactory, so getInstance, Companion.getInstance and
 * getInstanceLazy().getValue() all return the same object. Room generates the concrete subclass
 * and the DAO implementations.
 */
package com.bravitor.app.room;

import androidx.room.RoomDatabase;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Mirrors a Kotlin companion object, so callers can write AppDatabase.Companion.getInstance().
     */
    public static final Companion Companion = new Companion();

    public abstract SeasonDao getSettingsDao();

    public abstract EpisodeDao getEpisodeDao();

    public abstract EpisodeWallDao getEpisodeWallDao();

    public abstract AnimeDao getCacheDao();

    public abstract TimerDao getHistoryDao();

    public abstract GenreDao getGenreDao();

    public abstract UpcomingDao getFavoriteDao();

    public abstract LeaderBoardDao getLeaderBoardDao();

    public abstract DownloaderDao getDownloaderDao();

    // Other names callers use for the DAOs above
    public AnimeDao animeDao() { return getCacheDao(); }
    public SeasonDao seasonDao() { return getSettingsDao(); }
    public TimerDao timerDAO() { return getHistoryDao(); }
    public UpcomingDao upcomingDao() { return getFavoriteDao(); }
    public EpisodeDao episodeDao() { return getEpisodeDao(); }
    public EpisodeWallDao episodeWallDao() { return getEpisodeWallDao(); }
    public GenreDao genreDao() { return getGenreDao(); }
    public LeaderBoardDao leaderBoardDao() { return getLeaderBoardDao(); }

    // Database is built on first access and shared afterwards
    private static final Lazy<AppDatabase> instanceLazy = LazyKt.lazy(AppDatabaseFactory.INSTANCE);

    /**
     * Returns the holder itself, so a caller can check isInitialized() without building the
     * database.
     */
    public static final Lazy<AppDatabase> getInstanceLazy() {
        return instanceLazy;
    }

    /**
     * kotlin's lazy defaults to synchronized mode, so concurrent first calls still build only one
     * database through AppDatabaseFactory.
     */
    public static AppDatabase getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final AppDatabase getInstance() {
            return AppDatabase.getInstanceLazy().getValue();
        }
    }


}
