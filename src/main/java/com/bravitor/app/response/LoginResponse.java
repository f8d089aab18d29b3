/*
 * Gson model for a login reply whose "data" object is the user, next to the inherited status
 * fields; the user stays null when the key is absent.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.UserModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LoginResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private UserModel userModel;

    public final UserModel getUserModel() {
        return this.userModel;
    }

    public final void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }
}
