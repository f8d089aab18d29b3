// Stand-in for Stripe's payment method (com.stripe:stripe-android, a payment service).
package com.stripe.android.model;

public class PaymentMethod {
    private final String id;

    public enum Type { Card }

    public PaymentMethod(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
