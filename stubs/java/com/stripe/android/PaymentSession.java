// Stand-in for Stripe's payment session (com.stripe:stripe-android, a payment service): the card page is a plain placeholder that
// can't be filled in; closing it reports that no payment method was selected. Only when a test has
// set Stripe.standInPaid does a payment-method result (REQUEST_CODE, RESULT_OK) select a card.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import androidx.activity.ComponentActivity;

import com.bravitor.app.stubs.StandInAds;
import com.stripe.android.model.PaymentMethod;

public class PaymentSession {
    public static final int REQUEST_CODE = 6000;
    private final ComponentActivity activity;
    private PaymentSessionListener listener;

    public interface PaymentSessionListener {
        void onCommunicatingStateChanged(boolean isCommunicating);

        void onError(int errorCode, String errorMessage);

        void onPaymentSessionDataChanged(PaymentSessionData data);
    }

    public PaymentSession(ComponentActivity activity, PaymentSessionConfig config) {
        // The config is ignored here; Stripe's session follows its shipping and payment-type
        // settings.
        this.activity = activity;
    }

    public void init(PaymentSessionListener listener) {
        this.listener = listener;
        listener.onCommunicatingStateChanged(true);
        StandInAds.post(() -> {
            listener.onPaymentSessionDataChanged(new PaymentSessionData(null));
            listener.onCommunicatingStateChanged(false);
        });
    }

    public boolean handlePaymentData(int requestCode, int resultCode, Intent data) {
        if (!Stripe.standInPaid || requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) return false;
        listener.onPaymentSessionDataChanged(new PaymentSessionData(new PaymentMethod("pm_stand_in_card")));
        return true;
    }

    public void presentPaymentMethodSelection(String selectedPaymentMethodId) {
        StandInAds.showPlaceholder(activity, Color.WHITE).setOnDismissListener(d -> {
            if (!Stripe.standInPaid) listener.onError(0, "Payment method not selected!");
        });
    }
}
