/*
 * Gson model whose "data" object is a PayModel, null when the key is absent, next to the inherited
 * success, message and error code.
 */
package com.bravitor.app.response;

import com.bravitor.app.model.PayModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PayResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    private PayModel model;

    public final PayModel getModel() {
        return this.model;
    }

    public final void setModel(PayModel model) {
        this.model = model;
    }
}
