// Stand-in for Google Sign-In's client (play-services-auth, not served): the sign-in Intent carries
// the real library's action, so whatever answers it (the host, or a test) returns the account extras.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("request_email", options.emailRequested)
                .putExtra("package", activity.getPackageName());
    }

    /**
     * Completes at once and clears nothing, unlike the library's sign-out.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
