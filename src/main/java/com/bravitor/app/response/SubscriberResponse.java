/*
 * Gson model for a reply whose "data" array lists subscribers, next to the inherited success,
 * message and error code.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.SubscriberModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class SubscriberResponse extends BaseResponse {
    /**
     * Starts as an empty ArrayList, so a missing key leaves an empty list instead of null.
     */
    @Expose
    @SerializedName("data")
    private List<SubscriberModel> subscriberModelList = new ArrayList<>();

    public final List<SubscriberModel> getSubscriberModelList() {
        return this.subscriberModelList;
    }

    public final void setSubscriberModelList(List<SubscriberModel> subscriberModelList) {
        this.subscriberModelList = subscriberModelList;
    }
}
