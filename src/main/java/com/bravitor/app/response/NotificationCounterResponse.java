/*
 * Gson model whose "data" value is a single integer count, read as 0 when the key is absent, plus
 * the inherited status fields.
 */
package com.bravitor.app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NotificationCounterResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private int data;

    public final int getData() {
        return this.data;
    }

    public final void setData(int data) {
        this.data = data;
    }
}
