// Stand-in for the Branch referral/deep-link SDK (io.branch.sdk.android, not served): the
// properties of a link to create.
package io.branch.referral.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only channel, feature, campaign and control parameters; Branch's class also has tags,
 * alias and stage.
 */
public final class LinkProperties {
    private String channel;
    private String feature;
    private String campaign;
    private final Map<String, String> controlParams = new HashMap<>();

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public String getFeature() {
        return feature;
    }

    public String getCampaign() {
        return campaign;
    }

    public Map<String, String> getControlParams() {
        return controlParams;
    }
}
