/*
 * Gson-mapped page of video items together with the token Gson reads from the nextPageToken key.
 */
package com.bravitor.app.response.youtube;

import com.bravitor.app.model.youtube.YoutubeItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class YoutubeResponse {


    @Expose
    @SerializedName("items")
    private List<YoutubeItem> itemList = new ArrayList<>();

    @Expose
    @SerializedName("nextPageToken")
    private String nextPageToken;

    public final List<YoutubeItem> getItemList() {
        return itemList;
    }


    public final void setItemList(List<YoutubeItem> itemList) {
        this.itemList = itemList;
    }

    public final String getNextPageToken() {
        return nextPageToken;
    }
}
