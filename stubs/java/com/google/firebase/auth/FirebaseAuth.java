// Stand-in for Firebase Auth e-mail link sign-in (firebase-auth, not served): only the members the
// app calls. A sign-in link is one whose "mode" is signIn with an "oobCode" (directly or in a nested
// "link" parameter), as Firebase builds them; the signed-in user is the e-mail the link was sent to.
// The "mail" is the log: sendSignInLinkToEmail logs the link it would send.
package com.google.firebase.auth;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public boolean isSignInWithEmailLink(String link) {
        if (TextUtils.isEmpty(link)) return false;
        Uri uri = Uri.parse(link);
        if ("signIn".equals(uri.getQueryParameter("mode")) && !TextUtils.isEmpty(uri.getQueryParameter("oobCode"))) {
            return true;
        }
        String nested = uri.getQueryParameter("link");
        return nested != null && !nested.equals(link) && isSignInWithEmailLink(nested);
    }

    public Task<AuthResult> signInWithEmailLink(String email, String link) {
        if (TextUtils.isEmpty(email) || !isSignInWithEmailLink(link)) {
            return Tasks.forException(new IllegalArgumentException("The action code is invalid."));
        }
        // Any well-formed link signs in here; the oobCode is never checked, unlike Firebase, which
        // verifies it with its server.
        currentUser = new FirebaseUser(email);
        FirebaseUser user = currentUser;
        return Tasks.forResult(() -> user);
    }

    public Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (TextUtils.isEmpty(email) || settings == null || TextUtils.isEmpty(settings.url)) {
            return Tasks.forException(new IllegalArgumentException("Invalid e-mail or settings."));
        }
        String link = Uri.parse(settings.url).buildUpon().appendQueryParameter("mode", "signIn")
                .appendQueryParameter("oobCode", UUID.randomUUID().toString()).build().toString();
        Log.i("FirebaseAuth", "sign-in link for " + email + ": " + link);
        return Tasks.forResult(null);
    }

    public void signOut() {
        currentUser = null;
    }
}
