package com.bravitor.app.room;

import androidx.room.s0;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Room database exposing one DAO per table; obtain it only through Companion.getInstance so a
 * single instance is shared.
 */
public abstract class AppDatabase extends s0 {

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

    // Database is built on first access and shared afterwards
    private static final Lazy<AppDatabase> instanceLazy = LazyKt.lazy(AppDatabaseFactory.INSTANCE);

    public static final Lazy<AppDatabase> getInstanceLazy() {
        return instanceLazy;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The first call builds the database; later calls return that same object.
         */
        public final AppDatabase getInstance() {
            return AppDatabase.getInstanceLazy().getValue();
        }
    }


}
