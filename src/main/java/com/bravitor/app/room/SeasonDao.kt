package com.bravitor.app.room

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.bravitor.app.model.SeasonModel

@Dao
interface SeasonDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(animes: List<SeasonModel>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAll(animes: List<SeasonModel>)

    @Query("DELETE FROM seasons WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM seasons")
    suspend fun deleteAll()

    @Transaction
    suspend fun deleteAndInsertMovies(seasons: List<SeasonModel>) {
        deleteAll()
        insertAll(seasons)
    }

    @Query("SELECT COUNT(id) FROM seasons WHERE animeId = :animeId AND userId = :userId")
    suspend fun countByAnime(animeId: Int, userId: Int): Int

    @Query("SELECT COUNT(id) FROM seasons")
    suspend fun count(): Int

    /**
     * Seasons are ordered by number, so the list runs in season order for one anime and user.
     */
    @Query("SELECT * FROM seasons WHERE animeId = :animeId AND userId = :userId ORDER BY number")
    fun getSeasonsLive(animeId: Int, userId: Int): LiveData<List<SeasonModel>>

    @Query("SELECT * FROM seasons WHERE id = :id")
    suspend fun getSeasonById(id: Int): SeasonModel?

    @Query("SELECT * FROM seasons WHERE number = :number")
    suspend fun getSeasonByNumber(number: Int): SeasonModel?

    @Query("SELECT * FROM seasons ORDER BY title")
    fun getPagedSeasons(): DataSource.Factory<Int, SeasonModel>

    /**
     * The title is wrapped in % on both sides, so an empty title matches every season.
     */
    @Query("SELECT * FROM seasons WHERE (title LIKE '%' || :title || '%') ORDER BY title ASC")
    fun getPagedByTitle(title: String): DataSource.Factory<Int, SeasonModel>
}
