/*
 * Generic reply envelope holding a code, a payload of type T and an error flag that defaults to
 * false; without SerializedName, Gson matches JSON keys to the field names.
 */
package com.bravitor.app.model.video;

public final class VideoBaseResponse<T> {
    private String code;
    private T data;
    private boolean error = false;

    public final String getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final boolean getError() {
        return this.error;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final void setError(boolean error) {
        this.error = error;
    }
}
