// Stand-in for Stripe's ephemeral key source (com.stripe:stripe-android, a payment service); the app's server gives the key.
package com.stripe.android;

public interface EphemeralKeyProvider {
    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
