// Stand-in for Stripe's payment intent (com.stripe:stripe-android, a payment service).
package com.stripe.android.model;

/**
 * Only lastPaymentError here; Stripe's PaymentIntent also has id, status.
 */
public class PaymentIntent {
    private final Error lastPaymentError;

    public PaymentIntent(Error lastPaymentError) {
        this.lastPaymentError = lastPaymentError;
    }

    public Error getLastPaymentError() {
        return lastPaymentError;
    }

    public static class Error {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
