/*
 * Generic BaseResponse whose "data" value takes type T; with no setter, data is filled only
 * through parsing.
 */
package com.bravitor.app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse<T> extends BaseResponse {
    @SerializedName("data")
    @Expose
    private T data;

    public final T getData() {
        return this.data;
    }

}
