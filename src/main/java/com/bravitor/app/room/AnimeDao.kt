package com.bravitor.app.room

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.bravitor.app.App
import com.bravitor.app.model.AnimeModel

@Dao
interface AnimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(animes: List<AnimeModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnime(anime: AnimeModel)

    /**
     * Replaces the whole table with the given list, in one transaction.
     */
    @Transaction
    suspend fun updateAll(animes: List<AnimeModel>) = deleteAndAddAll(animes)

    @Query("DELETE FROM anime WHERE animeId=:animeId")
    suspend fun deleteById(animeId: Int)

    @Query("DELETE FROM anime")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM anime")
    suspend fun count(): Int

    /**
     * Dubbed anime, most popular first; Room pages them by position in this order.
     */
    @Query("SELECT * FROM anime WHERE animeDub = 1 ORDER BY animePopularity DESC")
    fun getPagedAnimes(): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime  ORDER BY animeTimestamp DESC")
    fun getPagedSubscribed(): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime WHERE tmdbAnimeId=:animeId LIMIT 1")
    suspend fun getAnimeById(animeId: Int): AnimeModel?

    @Query("SELECT * FROM anime WHERE animeId=:animeId LIMIT 1")
    suspend fun getAnimeByMalId(animeId: Int): AnimeModel?

    @Query("SELECT * FROM anime WHERE animeId IN (:ids)")
    suspend fun getAnimesByIds(ids: List<Int>): List<AnimeModel>?

    @Query("SELECT * FROM anime  ORDER BY releaseDate DESC, animeId DESC")
    fun getPagedFavorites(): DataSource.Factory<Int, AnimeModel>

    /**
     * Marks exactly the given anime ids as subscribed by the current user, in one transaction.
     */
    @Transaction
    suspend fun deleteByIds(ids: List<Int>) = deleteAndAddAllSubscriptionIds(ids)

    @Query("UPDATE anime SET subscribedUserId = null WHERE subscribedUserId > 0")
    suspend fun deleteSubscriptions()

    @Query("UPDATE anime SET subscribedUserId = :subscribedUserId WHERE animeId = :animeId")
    suspend fun setSubscription(animeId: Int, subscribedUserId: Int)

    /**
     * Returns null when the table is empty.
     */
    @get:Query("SELECT * FROM anime ORDER BY animeId DESC LIMIT 1")
    val firstAnime: AnimeModel?

    suspend fun deleteAndAddAllSubscriptionIds(animeIds: List<Int>) {
        // Clearing every flag first means that afterwards only the given ids are marked
        // subscribed. Ids with no row in the table change nothing.
        deleteSubscriptions()
        // With no signed-in user, all subscriptions stay cleared. Each given id is flagged with the
        // current user's id.
        App.app.user?.userId?.let { userId -> animeIds.forEach { setSubscription(it, userId) } }
    }

    @Query("SELECT * FROM anime WHERE subscribedUserId IS NOT NULL AND subscribedUserId > 0 ORDER BY animeId DESC")
    fun getPagedCompleted(): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime ORDER BY animePopularity DESC")
    fun getPagedWatching(): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime ORDER BY title")
    fun getPagedDropped(): DataSource.Factory<Int, AnimeModel>

    /**
     * Matches the title or the alternative titles. The query is used as given, so the caller adds
     * any % wildcards; a % or _ inside the query also acts as a wildcard.
     */
    @Query("SELECT * FROM anime WHERE title LIKE :query OR alternativeTitles LIKE :query")
    fun getPagedBySearch(query: String): DataSource.Factory<Int, AnimeModel>

    suspend fun deleteAndAddAll(animes: List<AnimeModel>) {
        // Deleting before inserting removes rows that are absent from the new list. An empty list
        // leaves the table empty.
        deleteAll()
        insertAll(animes)
    }

    /**
     * A LIKE match on the stored genres text; the caller wraps the genre in %, so it also matches
     * any genre whose name contains the given one.
     */
    @Query("SELECT * FROM anime WHERE genres LIKE :genre ")
    fun getPagedByGenre(genre: String): DataSource.Factory<Int, AnimeModel>

    @Query("SELECT * FROM anime WHERE subscribedUserId > 0 AND subscribedUserId=:id ORDER BY animeId DESC")
    fun observeAnimes(id: Int): LiveData<List<AnimeModel>>

}
