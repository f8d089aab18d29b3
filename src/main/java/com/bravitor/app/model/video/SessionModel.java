/*
 * Gson model for the session data that SessionApi.startSession returns inside a VideoBaseResponse,
 * mapping the JSON keys country_code and session_id onto two nullable strings.
 */
package com.bravitor.app.model.video;

import com.google.gson.annotations.SerializedName;

public final class SessionModel {
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("session_id")
    private String sessionId;

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
