/*
 * Gson model for a profile reply pairing the user object under "user" with the ids of subscribed
 * anime under "subscribedAnimeIds"; it does not extend BaseResponse.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.UserModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ProfileResponse {
    /**
     * Holds boxed Integer ids and starts as an empty ArrayList, so a missing key gives an empty
     * list.
     */
    @Expose
    @SerializedName("subscribedAnimeIds")
    private List<Integer> animeIds = new ArrayList<>();
    @Expose
    @SerializedName("user")
    private UserModel user;

    public final List<Integer> getAnimeIds() {
        return this.animeIds;
    }

    public final UserModel getUser() {
        return this.user;
    }

    public final void setAnimeIds(List<Integer> animeIds) {
        this.animeIds = animeIds;
    }

    public final void setUser(UserModel user) {
        this.user = user;
    }
}
