// Stand-in for Stripe's key configuration (com.stripe:stripe-android, a payment service): keeps nothing.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
    private PaymentConfiguration() {
    }

    /**
     * The key is not stored here, while Stripe's init keeps it for later calls.
     */
    public static void init(Context context, String publishableKey) {
    }
}
