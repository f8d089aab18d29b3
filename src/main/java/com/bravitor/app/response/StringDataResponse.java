/*
 * Response whose "data" value is a plain string, alongside the inherited status fields; the class
 * is not final, so it can be extended.
 */
package com.bravitor.app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StringDataResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private String data;

    public final String getData() {
        return this.data;
    }

    public final void setData(String data) {
        this.data = data;
    }
}
