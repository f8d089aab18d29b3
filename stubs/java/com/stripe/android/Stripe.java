// Stand-in for Stripe's client (com.stripe:stripe-android, a payment service): no payment ever completes. A confirmation shows a
// plain placeholder page and never finishes; a payment result is canceled. Only a test's own call
// setting standInPaid makes payments succeed.
package com.stripe.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.activity.ComponentActivity;

import com.bravitor.app.stubs.StandInAds;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;

public class Stripe {
    public static final int PAYMENT_REQUEST_CODE = 50000;
    public static boolean standInPaid = false;

    /**
     * Context and key are ignored; Stripe's client sends the key with each request.
     */
    public Stripe(Context context, String publishableKey) {
    }

    public void confirmPayment(ComponentActivity activity, ConfirmPaymentIntentParams params) {
        StandInAds.post(() -> StandInAds.showPlaceholder(activity, Color.WHITE));
    }

    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE) return false;
        if (standInPaid) callback.onSuccess(new PaymentIntentResult(new PaymentIntent(null)));
        else callback.onError(new Exception("Payment canceled"));
        return true;
    }
}
