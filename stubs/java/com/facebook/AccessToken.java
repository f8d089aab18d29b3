// Stand-in for the Facebook SDK's access token (facebook-login, not served); it keeps the profile
// fields the login result carried, which GraphRequest's "me" request answers from.
package com.facebook;

import android.os.Bundle;

public final class AccessToken {
    private final String token;
    private final String userId;
    final Bundle profile;

    public AccessToken(String token, String userId, Bundle profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile == null ? new Bundle() : profile;
    }

    public String getToken() { return token; }
    public String getUserId() { return userId; }
}
