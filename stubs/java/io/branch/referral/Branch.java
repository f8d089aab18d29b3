// Stand-in for the Branch referral/deep-link SDK (io.branch.sdk.android, not served). It makes no
// network calls; only the members the app calls are here.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public final class Branch {
    private static Branch instance;

    private Branch() {
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    /** Receives the session's referring parameters, or the error. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    /**
     * Starts a session: the referring parameters are those the opening link carries (its query
     * parameters); without a link they are null.
     */
    public static final class InitSessionBuilder {
        private BranchReferralInitListener callback;
        private Uri data;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            if (callback == null) return;
            // Without a link the params stay null here; Branch answers with parameters whose
            // +clicked_branch_link is false.
            JSONObject params = null;
            if (data != null && data.isHierarchical()) {
                params = new JSONObject();
                try {
                    params.put("+clicked_branch_link", true);
                    for (String key : data.getQueryParameterNames()) params.put(key, data.getQueryParameter(key));
                } catch (JSONException ignored) {
                }
            }
            callback.onInitFinished(params, null);
        }
    }

    /** Receives the created link, or the error when none could be made. */
    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }
}
