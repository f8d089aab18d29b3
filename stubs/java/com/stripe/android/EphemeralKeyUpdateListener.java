// Stand-in for Stripe's ephemeral key listener (com.stripe:stripe-android, a payment service).
package com.stripe.android;

public interface EphemeralKeyUpdateListener {
    void onKeyUpdate(String stripeResponseJson);

    void onKeyUpdateFailure(int responseCode, String message);
}
