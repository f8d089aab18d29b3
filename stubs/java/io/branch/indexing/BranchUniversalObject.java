// Stand-in for the Branch referral/deep-link SDK (io.branch.sdk.android, not served): the content a
// link points at. Link creation makes no network call: the link is the app's server setting
// (app.server) with the canonical identifier as path and the control parameters as query; without
// that setting it reports an error.
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

public final class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE { PUBLIC, PRIVATE }

    private String canonicalIdentifier;
    private String title;
    private String description;
    private String imageUrl;
    private CONTENT_INDEX_MODE indexMode = CONTENT_INDEX_MODE.PUBLIC;

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        this.indexMode = mode;
        return this;
    }

    public String getCanonicalIdentifier() {
        return canonicalIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public void generateShortUrl(Context context, LinkProperties linkProperties, Branch.BranchLinkCreateListener callback) {
        if (callback == null) return;
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) {
            callback.onLinkCreate(null, new BranchError("Trouble creating a URL: the Branch service is not available", BranchError.ERR_BRANCH_INIT_FAILED));
            return;
        }
        // Title, description, image and the channel, feature and campaign stay out of the link
        // here; Branch keeps them with its links.
        Uri.Builder link = Uri.parse(server).buildUpon().appendEncodedPath(canonicalIdentifier);
        for (Map.Entry<String, String> param : linkProperties.getControlParams().entrySet())
            link.appendQueryParameter(param.getKey(), param.getValue());
        callback.onLinkCreate(link.build().toString(), null);
    }
}
