/*
 * Keeps the season table: inserts that replace conflicting rows, a transactional replacement of
 * the whole table, deletes, counts and lookups, plus LiveData and paging queries that Room reruns
 * when the table changes.
 */
package com.bravitor.app.room

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.bravitor.app.model.SeasonModel

@Dao
interface SeasonDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(animes: List<SeasonModel>)

    /**
     * Replaces the whole table with the given list, like AnimeDao.updateAll.
     */
    @Transaction
    suspend fun updateAll(animes: List<SeasonModel>) = deleteAndInsertMovies(animes)

    @Query("DELETE FROM season WHERE seasonId = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM season")
    suspend fun deleteAll()

    /**
     * deleteAll runs first so the table ends holding only the given list; the transaction rolls
     * back the delete if the insert fails.
     */
    @Transaction
    suspend fun deleteAndInsertMovies(seasons: List<SeasonModel>) {
        deleteAll()
        insertAll(seasons)
    }

    /**
     * Returns 0 when no season of that anime and type is stored.
     */
    @Query("SELECT COUNT(*) FROM season WHERE animeId = :animeId AND type = :type")
    suspend fun countByAnime(animeId: Int, type: Int): Int

    @Query("SELECT COUNT(*) FROM season")
    suspend fun count(): Int

    /**
     * Seasons are ordered by number, so the list runs in season order for one anime and type.
     */
    @Query("SELECT * FROM season WHERE animeId = :animeId AND type = :type ORDER BY seasonNumber")
    fun getSeasonsLive(animeId: Int, type: Int): LiveData<List<SeasonModel>>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM season WHERE seasonId = :id LIMIT 1")
    suspend fun getSeasonById(id: Int): SeasonModel?

    @Query("SELECT * FROM season WHERE tmdbMediaId = :tmdbMediaId LIMIT 1")
    suspend fun getSeasonByNumber(tmdbMediaId: Int): SeasonModel?

    @Query("SELECT * FROM season ORDER BY title")
    fun getPagedSeasons(): DataSource.Factory<Int, SeasonModel>

    /**
     * The title is wrapped in % on both ends, so it matches anywhere in a title; an empty title
     * matches every row.
     */
    @Query("SELECT * FROM season WHERE (title LIKE '%' || :title || '%') ORDER BY title ASC")
    fun getPagedByTitle(title: String): DataSource.Factory<Int, SeasonModel>
}
