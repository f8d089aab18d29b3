/*
 * Declares the Retrofit service for the app's backend, mostly "mobile/" endpoints plus a
 * "3/search/multi" call, and keeps one shared instance of it in the companion object. Callers get
 * the service through getInstance, which returns the cached instance or, under a coroutine Mutex,
 * fetches certificate data through App when needed and builds the service with createService. If
 * that build fails, it fetches again and retries, then finally builds with the dummy flag.
 * createService and clearInstance replace or drop the shared instance, so the next getInstance
 * rebuilds it. computePin turns a certificate's public key into a "sha256/" plus Base64 string.
 */
package com.bravitor.app.api

import android.util.Base64

import com.bravitor.app.App
import com.bravitor.app.ServerUrl
import com.bravitor.app.helper.AppPrefs
import com.bravitor.app.model.AnimeModel
import com.bravitor.app.model.AnimeRequestedModel
import com.bravitor.app.model.AppConfigModel
import com.bravitor.app.model.AppUpdateModel
import com.bravitor.app.model.EpisodeModel
import com.bravitor.app.model.HistoryItem
import com.bravitor.app.model.LinksWrapperModel
import com.bravitor.app.model.SeasonModel
import com.bravitor.app.model.payment.UserPaymentSession
import com.bravitor.app.response.AdsResponse
import com.bravitor.app.response.BaseResponse
import com.bravitor.app.response.CommentsResponseData
import com.bravitor.app.response.DataResponse
import com.bravitor.app.response.EpisodesResponse
import com.bravitor.app.response.EpisodesWallResponse
import com.bravitor.app.response.GenreResponse
import com.bravitor.app.response.LeaderBoardResponse
import com.bravitor.app.response.LoginResponse
import com.bravitor.app.response.NewAnimeResponse
import com.bravitor.app.response.ProfileResponse
import com.bravitor.app.response.SeasonResponse
import com.bravitor.app.response.StringDataResponse
import com.bravitor.app.response.UpcomingResponse
import com.bravitor.app.response.VideoDetailResponse
import com.bravitor.app.response.youtube.YoutubeResponse

import com.google.gson.JsonObject
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okhttp3.RequestBody

import java.security.MessageDigest
import java.security.cert.Certificate

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The suspend methods return the decoded body directly, and Retrofit throws HttpException on a
 * non-2xx status and IOException on network failure, so callers must catch both. searchMulti is
 * the only method returning a Call, and nothing is sent until the caller executes or enqueues it.
 */
interface AppApi {


    @GET("mobile/app/get_ads")
    suspend fun getAds(): AdsResponse

    @FormUrlEncoded
    @POST("mobile/user/set_fcm_token")
    suspend fun setFcmToken(@Field("fcm_token") token: String?): BaseResponse?

    @FormUrlEncoded
    @POST("mobile/auth/login_session")
    suspend fun loginSession(@Field("fcm") fcmToken: String?): StringDataResponse?

    @FormUrlEncoded
    @POST("mobile/auth/login")
    suspend fun login(
        @Field("email") email: String?,
        @Field("name") name: String?,
        @Field("image") userImage: String?,
        @Field("login_type") loginType: String?,
        @Field("socialId") socialId: String?,
        @Field("device_info") deviceInfo: String?,
        @Field("device_version") version: String?,
        @Field("device_id") deviceId: String?,
        @Field("ad_id") adId: String?,
    ): LoginResponse?

    @GET("mobile/genre/get_list")
    suspend fun getGenreList(): GenreResponse?

    @FormUrlEncoded
    @POST("mobile/device/check_device")
    suspend fun checkDevice(
        @Field("device_id") deviceId: String,
        @Field("country_code") countryCode: String,
        @Field("session_id") sessionId: String,
        @Field("referrer") referrer: String,
        @Field("ad_id") adId: String,
    ): BaseResponse

    /**
     * The Gson converter fills DataResponse's generic payload using the declared type argument,
     * here AppConfigModel, so the payload type must match what the server returns.
     */
    @GET("mobile/app/get_app_config")
    suspend fun getAppConfig(): DataResponse<AppConfigModel>?

    @GET("mobile/app/get_app_update")
    suspend fun getAppUpdate(@Query("version_code") versionCode: Int): DataResponse<AppUpdateModel?>?

    @GET("3/search/multi?include_adult=false")
    @Headers("Accept-Encoding: identity", "Content-Type: application/json")
    fun searchMulti(
        @Query("page") page: Int,
        @Query("query") query: String,
        @Query("language") lang: String,
        @Query("api_key") apiKey: String,
    ): Call<NewAnimeResponse?>

    /**
     * A null title or airDate is left out of the form body, while device_id, tmdb_id, media_type
     * and image are non-null and are sent on every call.
     */
    @FormUrlEncoded
    @POST("mobile/anime/anime_request")
    suspend fun requestAnime(
        @Field("device_id") deviceId: String,
        @Field("tmdb_id") tmdbId: Int,
        @Field("media_type") mediaType: String,
        @Field("title") title: String?,
        @Field("image") image: String,
        @Field("airDate") releaseDate: String?,
    ): BaseResponse?

    @GET("mobile/upcoming/get_videos")
    suspend fun getUpcomingVideos(@Query("offset") offset: Int): UpcomingResponse

    /**
     * updateName sends a single form field, while the two image uploads below are multipart, where
     * each map key names a part and the caller-built RequestBody supplies its content and media
     * type.
     */
    @FormUrlEncoded
    @POST("mobile/user/update_name")
    suspend fun updateName(@Field("name") name: String?): BaseResponse?

    @FormUrlEncoded
    @POST("mobile/anime/on_video_view")
    suspend fun onVideoView(@Field("video_id") videoId: Int): BaseResponse?

    @Multipart
    @POST("mobile/user/update_image")
    suspend fun updateImage(@PartMap files: Map<String, @JvmSuppressWildcards RequestBody>): LoginResponse?

    @Multipart
    @POST("mobile/user/update_cover_image")
    suspend fun updateCoverImage(@PartMap files: Map<String, @JvmSuppressWildcards RequestBody>): LoginResponse?

    @FormUrlEncoded
    @POST("mobile/payment/subscription")
    suspend fun getSubscription(
        @Field("id") id: String,
        @Query("p_country") pCountry: String?,
    ): DataResponse<String>

    /**
     * A null pCountry drops p_country from the query string, so the request then carries no
     * country; getSubscription above sends the same value as a query parameter next to its form
     * field.
     */
    @GET("mobile/payment/portal")
    suspend fun getPortal(@Query("p_country") pCountry: String?): DataResponse<String>

    /**
     * potential_user_id is a non-null Int, so it is always present in the query.
     */
    @GET("mobile/user/get_profile")
    suspend fun getProfile(@Query("potential_user_id") id: Int): DataResponse<ProfileResponse?>?

    @GET("mobile/history/get_leaderboard")
    suspend fun getLeaderboard(): LeaderBoardResponse

    /**
     * addWatchHistory below serializes the whole HistoryItem list as a JSON array through the Gson
     * converter, and its Content-Type header declares that JSON body.
     */
    @GET("mobile/history/get_history")
    suspend fun getHistory(): EpisodesResponse?

    @Headers("Content-Type: application/json")
    @POST("mobile/history/add_watch_history")
    suspend fun addWatchHistory(@Body jsonArray: List<HistoryItem>?): BaseResponse

    /**
     * Both fields are nullable, and any null one is omitted from the form body rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("mobile/payment/ephemeral_keys")
    suspend fun getEphemeralKeys(
        @Field("api_version") apiVersion: String?,
        @Field("p_country") pCountry: String?,
    ): DataResponse<UserPaymentSession?>?

    @GET("mobile/anime/get_video_detail")
    suspend fun getVideoDetail(
        @Query("video_id") episodeId: Int,
        @Query("hide_comment") hideComment: Int?,
    ): DataResponse<VideoDetailResponse?>?

    @FormUrlEncoded
    @POST("mobile/anime/subscribe_anime")
    suspend fun subscribeAnime(@Field("anime_id") animeId: Int, @Field("type") type: Int): DataResponse<List<Int>?>?

    @GET("mobile/anime/get_anime_user_refs")
    suspend fun getAnimeUserRefs(): DataResponse<List<Int>>

    /**
     * The manual report posts two integer fields and expects only a status response back.
     */
    @FormUrlEncoded
    @POST("mobile/video/report_video_error")
    suspend fun reportVideoError(
        @Field("video_id") videoId: Int,
        @Field("report_value") reportValue: Int,
    ): BaseResponse

    /**
     * The automatic report differs from reportVideoError by returning a DataResponse with a
     * LinksWrapperModel payload, not a bare BaseResponse.
     */
    @FormUrlEncoded
    @POST("mobile/video/report_video_error_auto")
    suspend fun reportVideoErrorAuto(
        @Field("video_id") videoId: Int,
        @Field("type") type: String,
    ): DataResponse<LinksWrapperModel>?

    @FormUrlEncoded
    @POST("mobile/video/update_share_link")
    suspend fun updateShareLink(@Field("video_id") videoId: Int, @Field("share_link") shareLink: String?): BaseResponse?

    @FormUrlEncoded
    @POST("mobile/video/send_notification")
    suspend fun sendNotification(@Field("video_id") videoId: Int, @Field("type") type: String?): BaseResponse?

    @GET("mobile/anime/get_season_episodes")
    suspend fun getSeasonEpisodes(@Query("season_id") seasonId: Int): EpisodesResponse?

    @GET("mobile/anime/get_seasons")
    suspend fun getSeasons(@Query("anime_id") animeId: Int): DataResponse<SeasonResponse>?

    @GET("mobile/anime/get")
    suspend fun getAnime(@Query("anime_id") animeId: Int): DataResponse<AnimeModel?>?

    @GET("mobile/anime/get_anime_requests")
    suspend fun getAnimeRequests(@Query("offset") offset: Int): DataResponse<List<AnimeRequestedModel?>?>?

    @GET("mobile/video/get")
    suspend fun getVideo(@Query("video_id") videoId: Int): DataResponse<EpisodeModel?>?

    @GET("mobile/anime/get_recent_videos")
    suspend fun getRecentVideos(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("dub_filter") dubFilter: Int,
    ): EpisodesWallResponse?

    @GET("mobile/anime/get_subscribed_recent_videos")
    suspend fun getSubscribedRecentVideos(@Query("offset") offset: Int): EpisodesWallResponse?

    @GET("mobile/anime/get_recent_movies")
    suspend fun getRecentMovies(@Query("offset") offset: Int): DataResponse<List<SeasonModel?>>

    /**
     * episode_no and season_no are nullable, so passing null for either leaves it out and searches
     * by anime_id with only the remaining filters.
     */
    @GET("mobile/video/search")
    suspend fun searchVideos(
        @Query("anime_id") animeId: Int,
        @Query("episode_no") episodeNo: Int?,
        @Query("season_no") seasonNo: Int?,
    ): DataResponse<List<EpisodeModel?>?>?

    @GET("mobile/video/get_comments")
    suspend fun getComments(@Query("video_id") videoId: Int, @Query("lastCommentId") commentId: Int): DataResponse<CommentsResponseData?>?

    @FormUrlEncoded
    @POST("mobile/video/add_video_comment")
    suspend fun addVideoComment(
        @Field("video_id") videoId: Int,
        @Field("comment") description: String?,
        @Field("lastCommentId") lastCommentId: Int,
    ): DataResponse<CommentsResponseData?>?

    @FormUrlEncoded
    @POST("mobile/video/update_duration")
    suspend fun updateDuration(@Field("video_id") videoId: Int, @Field("duration") videoId2: Int): BaseResponse?

    @FormUrlEncoded
    @POST("mobile/video/delete_video_comment")
    suspend fun deleteVideoComment(
        @Field("video_id") videoId: Int,
        @Field("comment_id") commentId: Int,
        @Field("lastCommentId") lastCommentId: Int,
    ): DataResponse<CommentsResponseData?>?

    @FormUrlEncoded
    @POST("mobile/video/on_impression")
    suspend fun onImpression(@Field("video_id") videoId: Int, @Field("type") type: Int): DataResponse<Int?>?

    @FormUrlEncoded
    @POST("mobile/video/add_dub")
    suspend fun addDub(@Field("video_id") videoId: Int): BaseResponse?

    @FormUrlEncoded
    @POST("mobile/video/add_single_episode")
    suspend fun addSingleEpisode(
        @Field("season_id") animeVideoId: Int,
        @Field("episode_number") episodeNumber: Int,
        @Field("is_today") isToday: Int,
        @Field("notify") notifyUsers: Int,
    ): BaseResponse?

    @FormUrlEncoded
    @POST("mobile/video/add_episodes")
    suspend fun addEpisodes(@Field("season_id") animeVideoId: Int): BaseResponse?

    @GET("mobile/app/actions")
    suspend fun getAppActions(): JsonObject

    /**
     * The device_version form field is filled from the parameter named deviceId, and any null
     * string field is dropped from the body.
     */
    @FormUrlEncoded
    @POST("mobile/log/debug_log")
    suspend fun sendDebugLog(
        @Field("video_id") videoId: Int,
        @Field("device_info") deviceInfo: String?,
        @Field("device_version") deviceId: String?,
        @Field("logs") logs: String?,
    ): BaseResponse?

    @GET("mobile/trend/get_videos")
    suspend fun getTrendVideos(
        @Query("region") trendRegion: String?,
        @Query("language") language: String?,
        @Query("page_token") pageToken: String?,
    ): YoutubeResponse

    /**
     * As with getTrendVideos, a null pageToken leaves page_token out of the query. A non-null
     * value is sent as given.
     */
    @GET("mobile/trend/get_relevant_videos")
    suspend fun getRelevantVideos(
        @Query("video_id") videoId: String?,
        @Query("region") trendRegion: String?,
        @Query("language") language: String?,
        @Query("page_token") pageToken: String?,
    ): YoutubeResponse

    /**
     * anime_name is non-null and therefore always sent, while region, language and page_token are
     * dropped when null.
     */
    @GET("mobile/trend/get_episodes")
    suspend fun getEpisodes(
        @Query("region") trendRegion: String?,
        @Query("anime_name") animeName: String,
        @Query("language") language: String?,
        @Query("page_token") pageToken: String?,
    ): YoutubeResponse

    /**
     * Pages by cursor rather than offset: last_video_id and limit select the next batch, and order
     * is passed through as a string.
     */
    @GET("mobile/anime/get_anime_videos")
    suspend fun getAnimeVideos(
        @Query("anime_id") animeId: Int,
        @Query("last_video_id") lastVideoId: Int,
        @Query("limit") limit: Int,
        @Query("order") order: String,
    ): EpisodesResponse?

    @GET("mobile/anime/get_list")
    suspend fun getAnimeList(@Query("offset") offset: Int): DataResponse<List<AnimeModel?>>

    /**
     * encoded = true inserts path into the URL as given, so slashes form extra segments. For
     * example, path "user/get_profile" with map {"potential_user_id" to "5"} requests
     * mobile/user/get_profile?potential_user_id=5. postPath sends its map as form fields instead,
     * and both hand back raw JsonObject for the caller to parse.
     */
    @GET("mobile/{path}")
    suspend fun getPath(@Path(value = "path", encoded = true) path: String, @QueryMap params: Map<String, String>): JsonObject?

    @POST("mobile/{path}")
    @FormUrlEncoded
    suspend fun postPath(@Path(value = "path", encoded = true) path: String, @FieldMap params: Map<String, String>): JsonObject?

    companion object {
        // The shared service. getInstance reads it without the lock on its fast path, and
        // createService and clearInstance write it.
        private var instance: AppApi? = null
        // A kotlinx Mutex suspends waiting coroutines instead of blocking threads and is not
        // reentrant, so code inside withLock must not call getInstance again.
        private val lock = Mutex()

        // SHA-256 pin of the certificate's public key, or null on failure
        fun computePin(certificate: Certificate): String? {
            return try {
                // For an X.509 key, encoded yields the SubjectPublicKeyInfo bytes, so the pin
                // covers the key and its algorithm, not the whole certificate.
                val publicKey = certificate.publicKey.encoded
                val digest = MessageDigest.getInstance("SHA-256")
                val hash = digest.digest(publicKey)
                // The 32-byte digest is Base64 encoded with the DEFAULT flags before the prefix is
                // added.
                val base64 = android.util.Base64.encode(hash, android.util.Base64.DEFAULT)
                "sha256/" + String(base64)
            } catch (e: Throwable) {
                // Any failure, such as a key whose encoded form is null and makes digest throw, is
                // swallowed and reported as null.
                null
            }
        }


        // The lock holds across the certificate fetch, so one caller builds the service at a time
        suspend fun getInstance() = instance ?: lock.withLock { instance ?: run {

            // Fetch the certificate when none is stored or no host is cached
            if (!App.hasCerBytes || AppPrefs.instance.host.isNullOrBlank()) {
                // The result of fetchCer is not checked here, because the createService call below
                // decides whether the build succeeded.
                App.fetchCer()
            }

            // Build immediately from cache if present
            if (!createService()) {
                // It's missing from cache--grab it now, if possible
                App.fetchCer(true)
                // Second build after the fetch with true. Its return value is ignored, because the
                // null check that follows covers a failed build.
                createService()
            }

            // Fall back to a dummy client as a last resort
            if (instance == null) {
                // The dummy flag is passed on to App.createTrustedClient, and what it changes
                // about the client is decided there.
                createService(true)
            }

            // If all three builds fail, instance is still null and the !! throws
            // NullPointerException to the caller, outside any catch in this method.
            instance!!
        } }

        // Other names callers use for the same service
        suspend fun getInstance4() = getInstance()
        // These aliases go through the same Mutex path. create and refreshRetrofitService below
        // instead rebuild at once, without the Mutex and without fetching certificate data, and
        // return whether the build succeeded.
        suspend fun instance() = getInstance()
        fun create() = createService()
        fun refreshRetrofitService() = createService()
        fun resetInstance() = clearInstance()

        // @Synchronized on a companion member locks the companion object, so createService and
        // clearInstance exclude each other but do not take the Mutex used by getInstance.
        @Synchronized
        fun createService(dummy: Boolean = false): Boolean {
            try {
                // ServerUrl.baseUrl is read at each build, so a changed base URL takes effect only
                // on the next build. Retrofit requires that URL to end in "/", otherwise build
                // throws and false is returned; the relative "mobile/..." paths resolve against
                // it.
                instance = Retrofit.Builder()
                    .baseUrl(ServerUrl.baseUrl)
                    .client(
                       App.createTrustedClient(dummy)
                           .build()
                    )
                    .addConverterFactory(GsonConverterFactory.create()).build()
                    .create(AppApi::class.java)
                return true
            } catch (t: Throwable) {
                // The assignment never ran, so any previous instance is kept unchanged.
                return false
            }
        }

        @Synchronized
        fun clearInstance() {
            // The next getInstance call takes the locked path again and may fetch certificate
            // data, depending on App.hasCerBytes and the cached host.
            instance = null
        }
    }
}
