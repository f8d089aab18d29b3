/*
 * Retrofit GET to start_session.0.json that sends token, device id, device type, locale and
 * version as query parameters and resumes the Kotlin continuation with a VideoBaseResponse
 * wrapping a SessionModel.
 */
package com.bravitor.app.api;

import com.bravitor.app.model.video.SessionModel;
import com.bravitor.app.model.video.VideoBaseResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SessionApi {
    @GET("start_session.0.json")
    Object startSession(@Query("access_token") String accessToken, @Query("device_id") String deviceId, @Query("device_type") String deviceType, @Query("locale") String locale, @Query("version") String version, Continuation<? super VideoBaseResponse<SessionModel>> continuation);
}
