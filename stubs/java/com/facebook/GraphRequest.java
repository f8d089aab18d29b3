// Stand-in for the Facebook SDK's Graph request (facebook-login, not served): the "me" request is
// answered from the profile fields the login result carried, limited to the requested "fields".
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject obj, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() { return parameters; }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    /**
     * The SDK sends this request to the Graph API. This class makes no network call and answers
     * from the login result's extras. A field missing there is left out of the reply.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accessToken == null) {
                callback.onCompleted(null, new GraphResponse(null, new FacebookRequestError("No access token")));
                return;
            }
            JSONObject me = new JSONObject();
            try {
                for (String field : parameters.getString("fields", "id,name").split(",")) {
                    String value = "id".equals(field) ? accessToken.getUserId() : accessToken.profile.getString(field);
                    if (value != null) me.put(field, value);
                }
            } catch (JSONException ignored) {
            }
            callback.onCompleted(me, new GraphResponse(me, null));
        });
    }
}
