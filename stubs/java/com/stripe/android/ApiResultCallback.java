// Stand-in for Stripe's result callback (com.stripe:stripe-android, a payment service).
package com.stripe.android;

public interface ApiResultCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
