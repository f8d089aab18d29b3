// Stand-in for Stripe's payment session state (com.stripe:stripe-android, a payment service).
package com.stripe.android;

import com.stripe.android.model.PaymentMethod;

public final class PaymentSessionData {
    private final PaymentMethod paymentMethod;

    PaymentSessionData(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public boolean isPaymentReadyToCharge() {
        return paymentMethod != null;
    }

    /**
     * Always false here; the real value reports whether Google Pay was chosen.
     */
    public boolean getUseGooglePay() {
        return false;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }
}
