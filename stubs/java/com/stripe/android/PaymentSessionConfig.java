// Stand-in for Stripe's payment session settings (com.stripe:stripe-android, a payment service): the settings are kept and not used.
package com.stripe.android;

import com.stripe.android.model.PaymentMethod;

import java.util.List;

public final class PaymentSessionConfig {
    private PaymentSessionConfig() {
    }

    /**
     * Each setter drops its value, and build returns a config that carries none of these settings,
     * unlike the real builder.
     */
    public static final class Builder {
        public Builder setShippingInfoRequired(boolean required) {
            return this;
        }

        public Builder setShippingMethodsRequired(boolean required) {
            return this;
        }

        public Builder setPaymentMethodTypes(List<PaymentMethod.Type> types) {
            return this;
        }

        public Builder setShouldShowGooglePay(boolean show) {
            return this;
        }

        public Builder setCanDeletePaymentMethods(boolean canDelete) {
            return this;
        }

        public PaymentSessionConfig build() {
            return new PaymentSessionConfig();
        }
    }
}
