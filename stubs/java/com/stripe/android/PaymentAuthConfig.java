// Stand-in for Stripe's 3-D Secure settings (com.stripe:stripe-android, a payment service): the settings are kept and not used.
package com.stripe.android;

public final class PaymentAuthConfig {
    private PaymentAuthConfig() {
    }

    /**
     * Nothing is stored, unlike the real init, which keeps the config for 3-D Secure 2
     * authentication; every builder setter below likewise drops its value.
     */
    public static void init(PaymentAuthConfig config) {
    }

    public static final class Builder {
        public Builder set3ds2Config(Stripe3ds2Config config) {
            return this;
        }

        public PaymentAuthConfig build() {
            return new PaymentAuthConfig();
        }
    }

    public static final class Stripe3ds2Config {
        public static final class Builder {
            public Builder setTimeout(int minutes) {
                return this;
            }

            public Builder setUiCustomization(Stripe3ds2UiCustomization uiCustomization) {
                return this;
            }

            public Stripe3ds2Config build() {
                return new Stripe3ds2Config();
            }
        }
    }

    public static final class Stripe3ds2UiCustomization {
        public static final class Builder {
            public Builder setLabelCustomization(Stripe3ds2LabelCustomization labelCustomization) {
                return this;
            }

            public Stripe3ds2UiCustomization build() {
                return new Stripe3ds2UiCustomization();
            }
        }
    }

    public static final class Stripe3ds2LabelCustomization {
        public static final class Builder {
            public Builder setTextFontSize(int fontSize) {
                return this;
            }

            public Stripe3ds2LabelCustomization build() {
                return new Stripe3ds2LabelCustomization();
            }
        }
    }
}
