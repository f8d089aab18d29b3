/*
 * Holds a user's payment status as Gson reads it, with isPremium reducing the purchaseActive flag
 * to a boolean.
 */
package com.bravitor.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PayModel {
    @Expose
    @SerializedName("paymentExpireDate")
    private String expireDate;
    @Expose
    @SerializedName("purchaseActive")
    private Integer purchaseActive;
    @Expose
    @SerializedName("tubePaymentExpireDate")
    private String tubeExpireDate;
    @Expose
    @SerializedName("userId")
    private Integer userId;
    private String appSupport;
    private String paymentCountry;
    private boolean onlyProDownload;

    public final String getAppSupport() {
        return this.appSupport;
    }

    public final String getPaymentCountry() {
        return this.paymentCountry;
    }

    public final boolean getOnlyProDownload() {
        return this.onlyProDownload;
    }

    /**
     * True only when purchaseActive is exactly 1; null, 0 and 2 all give false. The null check
     * comes first because comparing a null Integer with 1 would unbox it and throw.
     */
    public final boolean isPremium() {
        return this.purchaseActive != null && this.purchaseActive == 1;
    }

    public final String getExpireDate() {
        return this.expireDate;
    }

    public final Integer getPurchaseActive() {
        return this.purchaseActive;
    }

    public final String getTubeExpireDate() {
        return this.tubeExpireDate;
    }

    public final Integer getUserId() {
        return this.userId;
    }

    public final void setExpireDate(String str) {
        this.expireDate = str;
    }

    public final void setPurchaseActive(Integer num) {
        this.purchaseActive = num;
    }

    public final void setTubeExpireDate(String str) {
        this.tubeExpireDate = str;
    }

    public final void setUserId(Integer num) {
        this.userId = num;
    }
}
