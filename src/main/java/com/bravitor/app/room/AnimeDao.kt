package com.bravitor.app.room

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.bravitor.app.App
import com.bravitor.app.model.AnimeModel

@Dao
interface AnimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(animes: List<AnimeModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnime(anime: AnimeModel)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateAll(animes: List<AnimeModel>)

    @Query("DELETE FROM anime WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("DELETE FROM anime")
    suspend fun deleteAll()

    @Query("SELECT COUNT(id) FROM anime")
    suspend fun count(): Int

    /**
     * Rows come back sorted by title, and Room pages them by position in this order.
     */
    @Query("SELECT * FROM anime  ORDER BY title ASC")
    fun getPagedAnimes(): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime WHERE subscription = 1 ORDER BY title ASC")
    fun getPagedSubscribed(): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime WHERE id = :id")
    suspend fun getAnimeById(id: Int): AnimeModel?

    @Query("SELECT * FROM anime WHERE malId = :malId")
    suspend fun getAnimeByMalId(malId: Int): AnimeModel?

    @Query("SELECT * FROM anime WHERE id IN (:ids)")
    suspend fun getAnimesByIds(ids: List<Int>): List<AnimeModel>?

    @Query("SELECT * FROM anime WHERE favorite = 1 ORDER BY startYear DESC, title ASC")
    fun getPagedFavorites(): DataSource.Factory<Int, AnimeModel>

    @Query("DELETE FROM anime WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Int>)

    @Query("UPDATE anime SET subscription = 0")
    suspend fun deleteSubscriptions()

    @Query("UPDATE anime SET subscription = 1 WHERE id = :animeId AND userId = :userId")
    suspend fun setSubscription(animeId: Int, userId: Int)

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM anime ORDER BY id LIMIT 1")
    fun getFirstAnime(): AnimeModel?

    suspend fun deleteAndAddAllSubscriptionIds(animeIds: List<Int>) {
        // Clearing every flag first means that afterwards only the given ids are marked
        // subscribed. Ids with no row in the table change nothing.
        deleteSubscriptions()
        // With no signed-in user, all subscriptions stay cleared. An id is only flagged if its row
        // also carries the current userId.
        App.app.user?.userId?.let { userId -> animeIds.forEach { setSubscription(it, userId) } }
    }

    @Query("SELECT * FROM anime WHERE completed = 1 ORDER BY startYear DESC, title ASC")
    fun getPagedCompleted(): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime WHERE watching = 1 ORDER BY startYear DESC, title ASC")
    fun getPagedWatching(): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime WHERE dropped = 1 ORDER BY startYear DESC, title ASC")
    fun getPagedDropped(): DataSource.Factory<Int, AnimeModel>

    /**
     * The query is wrapped in % on both sides, so it matches anywhere in the title, and an empty
     * query matches every row. A % or _ inside the query also acts as a wildcard.
     */
    @Query("SELECT * FROM anime WHERE (title LIKE '%' || :query || '%') ORDER BY title ASC")
    fun getPagedBySearch(query: String): DataSource.Factory<Int, AnimeModel>

    suspend fun deleteAndAddAll(animes: List<AnimeModel>) {
        // Deleting before inserting removes rows that are absent from the new list. An empty list
        // leaves the table empty.
        deleteAll()
        insertAll(animes)
    }

    /**
     * This is a substring match on the stored genres text, so it also matches any genre whose name
     * contains the given one.
     */
    @Query("SELECT * FROM anime WHERE (genres LIKE '%' || :genre || '%') ORDER BY startYear DESC, title ASC")
    fun getPagedByGenre(genre: String): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime WHERE userId = :id ORDER BY title ASC")
    fun observeAnimes(id: Int): LiveData<List<AnimeModel>>

}
