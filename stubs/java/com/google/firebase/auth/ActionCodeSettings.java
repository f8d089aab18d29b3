// Stand-in for Firebase Auth's action code settings (firebase-auth, not served): the builder calls the app makes.
package com.google.firebase.auth;

public class ActionCodeSettings {
    final String url;
    final boolean handleCodeInApp;
    final String androidPackageName;

    private ActionCodeSettings(Builder builder) {
        url = builder.url;
        handleCodeInApp = builder.handleCodeInApp;
        androidPackageName = builder.androidPackageName;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String url;
        private boolean handleCodeInApp;
        private String androidPackageName;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean status) {
            handleCodeInApp = status;
            return this;
        }

        /**
         * installIfNotAvailable and minimumVersion are dropped here; the Firebase class keeps both
         * for the link it builds.
         */
        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            androidPackageName = packageName;
            return this;
        }

        public ActionCodeSettings build() { return new ActionCodeSettings(this); }
    }
}
