// Stand-in for Stripe's customer session (com.stripe:stripe-android, a payment service): asks the provider for a key at once, as
// the real session does, and keeps it.
package com.stripe.android;

import android.content.Context;

public final class CustomerSession {
    public static final String API_VERSION = "2020-03-02";
    private static CustomerSession instance;
    private String keyJson;

    private CustomerSession() {
    }

    public static void initCustomerSession(Context context, EphemeralKeyProvider provider) {
        CustomerSession session = new CustomerSession();
        instance = session;
        provider.createEphemeralKey(API_VERSION, new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(String stripeResponseJson) {
                session.keyJson = stripeResponseJson;
            }

            @Override
            public void onKeyUpdateFailure(int responseCode, String message) {
                session.keyJson = null;
            }
        });
    }

    public static void endCustomerSession() {
        instance = null;
    }
}
