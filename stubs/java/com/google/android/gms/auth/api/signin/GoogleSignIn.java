// Stand-in for Google Sign-In (play-services-auth, not served): only the members the app calls.
// The signed-in account is what the sign-in result Intent carries in its extras
// ("id", "email", "display_name", "photo_url"); a result without an "id" fails like a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.getString("id") == null) {
            return Tasks.forException(new ApiException(new Status(12501, "Sign in cancelled")));
        }
        String photo = extras.getString("photo_url");
        return Tasks.forResult(new GoogleSignInAccount(extras.getString("id"), extras.getString("email"),
                extras.getString("display_name"), photo == null ? null : Uri.parse(photo)));
    }
}
