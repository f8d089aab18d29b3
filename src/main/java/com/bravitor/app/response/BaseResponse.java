/*
 * Holds the status fields shared by every response that extends it: a success flag, a message and
 * an error code.
 */
package com.bravitor.app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    /**
     * Has no Gson annotations, so its JSON key comes from the field name; it stays 0 unless parsed
     * or set.
     */
    private int errorCode;
    @SerializedName("msg")
    @Expose
    private String msg;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

}
